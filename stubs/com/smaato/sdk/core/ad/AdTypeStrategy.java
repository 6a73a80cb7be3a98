// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the kind of ad a request is for, by which loads are grouped.
package com.smaato.sdk.core.ad;

public interface AdTypeStrategy {
    String getUniqueKey();
}
