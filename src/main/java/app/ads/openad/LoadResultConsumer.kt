/*
 * Applies a load result to the manager.
 */
package app.ads.openad

import app.openad.analytics.OpenAdLogger
import io.reactivex.functions.Consumer

internal class LoadResultConsumer(
        private val manager: DefaultOpenAdManager
) : Consumer<LoadResult> {

    override fun accept(result: LoadResult?) {
        OpenAdLogger.apply {
            log { "Load finished with $result" }
        }
        when (result) {
            is LoadResult.Success -> {
                // The ad is stored before finishing, so finishLoadCycle counts it as cached and
                // resets the retry policy; a failure or null leaves no ad, so finishing schedules
                // a retry.
                manager.currentAd = result.openAd
                manager.finishLoadCycle()
            }
            is LoadResult.Failure, null -> {
                manager.finishLoadCycle()
            }
        }
    }
}
