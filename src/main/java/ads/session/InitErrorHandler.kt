/*
 * Throwable consumer that logs an ads init error and sets the owner's analyticsInitState to 3.
 */
package ads.session

import ads.core.EasyAdsModule
import io.reactivex.functions.Consumer

internal class InitErrorHandler(private val owner: AdsFacade) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        EasyAdsModule.e("Ads init error: ${e.message}")
        owner.analyticsInitState = 3
    }

}
