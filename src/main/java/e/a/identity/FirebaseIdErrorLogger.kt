/*
 * Error callback for the Firebase id stream; it discards every throwable.
 */
package e.a.identity

import io.reactivex.functions.Consumer

internal object FirebaseIdErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
    }
}
