/*
 * Forwards each received code unchanged to the controller's onRetry.
 */
package app.ads.state

import io.reactivex.functions.Consumer

class ModeSetter(private val controller: RetryingRewardedController)
    : Consumer<Int> {
    override fun accept(t: Int) = controller.onRetry(t)
}
