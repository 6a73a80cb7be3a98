/*
 * Outcome of one banner load: Success holding the ad, or Error holding a short reason text.
 */
package ads.mopub.banner

import e.a.a.banner.BannerAd
import java.util.Locale

internal sealed class BannerResult {

    data class Success(val banner: BannerAd) : BannerResult() {
        override fun toString(): String {
            return StringBuilder("Success: ")
                .append(banner.getImpressionData().network.key.uppercase(Locale.ROOT))
                .toString()
        }
    }

    data class Error(val error: String) : BannerResult()

}
