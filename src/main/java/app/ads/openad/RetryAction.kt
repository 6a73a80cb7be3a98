/*
 * Restarts the manager's load cycle when the retry timer completes.
 */
package app.ads.openad

import io.reactivex.functions.Action

internal class RetryAction(
        private val manager: DefaultOpenAdManager
) : Action {

    override fun run() {
        manager.startLoadCycle()
    }
}
