/*
 * Action that refreshes a CountController's count from its dao.
 */
package e.a.e.a.f.dao

import io.reactivex.functions.Action

internal class SyncAction(private val controller: CountController) : Action {
    override fun run() {
        controller.sync()
    }
}
