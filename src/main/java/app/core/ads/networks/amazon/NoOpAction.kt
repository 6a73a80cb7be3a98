/*
 * Completion callback for the Amazon price-load chain; running it has no effect.
 */
package app.core.ads.networks.amazon

import io.reactivex.functions.Action

internal object NoOpAction : Action {

    override fun run() {
    }
}
