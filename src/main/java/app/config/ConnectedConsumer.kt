/*
 * Accepts a connection flag and does nothing with it.
 */
package app.config

import io.reactivex.functions.Consumer

object ConnectedConsumer : Consumer<Boolean> {
    override fun accept(connected: Boolean) {
    }
}
