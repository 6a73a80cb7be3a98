/*
 * Receives errors from the Amazon price-load chain and does nothing with them.
 */
package app.core.ads.networks.amazon

import io.reactivex.functions.Consumer

internal object ErrorLogAction : Consumer<Throwable> {

    override fun accept(e: Throwable) {
    }
}
