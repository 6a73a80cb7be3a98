/*
 * Completion callback that does nothing when invoked.
 */
package app.config

import io.reactivex.functions.Action

object EmptyLogAction : Action {
    override fun run() {
    }
}
