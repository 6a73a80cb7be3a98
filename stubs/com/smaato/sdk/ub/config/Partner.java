// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): a bidding partner of a configuration (its obfuscated holder `a`: the partner's JSON, or the key it is stored under).
package com.smaato.sdk.ub.config;

import org.json.JSONObject;

public final class Partner {

    public static final class a {
        public final String source;

        public a() {
            source = null;
        }

        public a(JSONObject json) {
            source = json.toString();
        }

        public a(KeyValuePersistence persistence, String key) {
            source = key;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof a && java.util.Objects.equals(source, ((a) other).source);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hashCode(source);
        }
    }
}
