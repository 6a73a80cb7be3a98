/*
 * Bridges the asynchronous Firebase installation id Task into a Single emitter. A successful
 * result arrives through the complete listener, and a failure arrives through the failure
 * listener. Because the complete listener acts only on success, a failed task signals the emitter
 * once, not twice. Any exception thrown while requesting the id or attaching the listeners fails
 * the emitter directly. AppIdentity wraps this source with an io scheduler, a retry policy and a
 * cache.
 */
package e.a.identity

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallations
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal object FirebaseIdSource : SingleOnSubscribe<String> {

    override fun subscribe(emitter: SingleEmitter<String>) {
        try {
            FirebaseInstallations.getInstance()
                .id
                .addOnCompleteListener(FirebaseIdCompleteListener(emitter))
                .addOnFailureListener(FirebaseIdFailureListener(emitter))
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    private class FirebaseIdCompleteListener(private val emitter: SingleEmitter<String>) :
        OnCompleteListener<String> {

        /**
         * The listener is called on the task's completion, after which the result is read only
         * when the task succeeded.
         */
        override fun onComplete(task: Task<String>) {
            // failed tasks are reported by FirebaseIdFailureListener
            if (task.isSuccessful) {
                emitter.onSuccess(task.result!!)
            }
        }
    }

    private class FirebaseIdFailureListener(private val emitter: SingleEmitter<String>) :
        OnFailureListener {
        override fun onFailure(e: Exception) {
            emitter.onError(e)
        }
    }

}
