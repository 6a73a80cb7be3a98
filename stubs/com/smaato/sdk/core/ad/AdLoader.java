// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its ad loader, here only the kinds of its load errors.
package com.smaato.sdk.core.ad;

public class AdLoader {

    public enum Error {
    }
}
