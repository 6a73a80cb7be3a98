/*
 * Single source that succeeds with Unit on the view's next global layout; the listener removes
 * itself on firing so it runs once, and disposing earlier removes it through setCancellable.
 */
package lanvitec.campaign.view

import android.view.View
import android.view.ViewTreeObserver
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class GlobalLayoutSource(private val view: View) : SingleOnSubscribe<Unit> {
    override fun subscribe(emitter: SingleEmitter<Unit>) {
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                emitter.onSuccess(Unit)
            }
        }

        view.viewTreeObserver.addOnGlobalLayoutListener(listener)

        emitter.setCancellable { view.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
    }
}
