// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): a DNS TXT record's text.
package com.smaato.sdk.ub.config.dns;

public final class TXT {

    private final String text;

    public TXT(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
