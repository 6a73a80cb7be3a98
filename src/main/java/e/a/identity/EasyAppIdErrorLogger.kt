/*
 * Error callback for the manifest app id stream; it discards every throwable.
 */
package e.a.identity

import io.reactivex.functions.Consumer

object EasyAppIdErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
    }
}
