// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the ad formats that presenter names are shaped for.
package com.smaato.sdk.core.ad;

public enum AdFormat {
    CSM, RICH_MEDIA, STATIC_IMAGE, VIDEO
}
