/*
 * Cancellable for an interstitial load: while the active flag is still set, it detaches the
 * listener so late load callbacks reach nothing.
 */
package ads.admob.interstitial

import com.google.android.gms.ads.InterstitialAd
import io.reactivex.functions.Cancellable
import java.util.concurrent.atomic.AtomicBoolean

internal class InterstitialLoadCanceller(
    private val active: AtomicBoolean,
    private val interstitial: InterstitialAd
) : Cancellable {

    override fun cancel() {
        if (active.get()) {
            interstitial.adListener = null
        }
    }
}
