// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the key-value pairs shared by its ad requests.
package com.smaato.sdk.core.ad;

public final class SharedKeyValuePairsHolder {
}
