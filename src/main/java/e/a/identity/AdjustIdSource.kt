/*
 * Emits the Adjust id when Adjust is enabled and returns a non-empty id. Otherwise it fails, so
 * the caller's retryWhen decides whether to try again.
 */
package e.a.identity

import android.text.TextUtils
import com.adjust.sdk.Adjust
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal object AdjustIdSource : SingleOnSubscribe<String> {
    override fun subscribe(emitter: SingleEmitter<String>) {
        if (Adjust.isEnabled() && !TextUtils.isEmpty(Adjust.getAdid())) {
            val adjustId = Adjust.getAdid()
            emitter.onSuccess(adjustId)
        } else {
            emitter.onError(Throwable("AdjustId not ready"))
        }
    }
}
