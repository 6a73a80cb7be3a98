/*
 * Holds a set of Partner.a entries built from one of three sources. The first is a default
 * containing a single entry. The second is a JSON array of objects. The third is entries stored in
 * KeyValuePersistence under a key prefix.
 */
package app.ub.bidding.config;

import androidx.annotation.NonNull;

import com.smaato.sdk.ub.config.KeyValuePersistence;
import com.smaato.sdk.ub.config.Partner;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PartnerList {

    public Set<Partner.a> partners;

    public PartnerList() {
        // Collections.singleton returns an immutable set, so this instance's set cannot be added
        // to later, unlike the HashSets the other constructors create.
        partners = Collections.singleton(new Partner.a());
    }

    public PartnerList(@NonNull JSONArray json) {
        int length = json.length();
        partners = new HashSet<>(length);

        for (int i = 0; i < length; i++) {
            // optJSONObject returns null for elements that are not objects, so those elements are
            // skipped silently.
            JSONObject jsonObject = json.optJSONObject(i);
            if (jsonObject != null) {
                partners.add(new Partner.a(jsonObject));
            }
        }
    }

    public PartnerList(@NonNull KeyValuePersistence persistence, @NonNull String keyPrefix) {
        // The entry count is stored under the bare prefix, and entry i under prefix + "." + i.
        // Example: prefix "p" with a count of 2 reads "p.0" and "p.1". A missing count defaults to
        // 0 and gives an empty set.
        final int size = persistence.getInt(keyPrefix, 0);
        partners = new HashSet<>(size);
        for (int i = 0; i < size; i++) {
            partners.add(new Partner.a(persistence, keyPrefix + "." + i));
        }
    }
}
