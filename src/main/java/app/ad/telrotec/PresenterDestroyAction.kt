/*
 * Wraps TelroTecPresenter.destroy as an RxJava Action for stream finalizers.
 */
package app.ad.telrotec

import io.reactivex.functions.Action

internal class PresenterDestroyAction(private val presenter: TelroTecPresenter) : Action {

    override fun run() {
        presenter.destroy()
    }
}
