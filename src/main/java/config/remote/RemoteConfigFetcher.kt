/*
 * Wraps a Firebase Remote Config fetch-and-activate in a single. On success every key is copied
 * into one JSON object and its text is emitted; otherwise an error is emitted. The single emits
 * later, from the completion listener.
 */
package config.remote

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import org.json.JSONObject

class RemoteConfigFetcher<T>(
    private val remoteConfig: FirebaseRemoteConfig
) : SingleOnSubscribe<String> {

    override fun subscribe(emitter: SingleEmitter<String>) {
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // all remote values as one JSON object
                    val config = JSONObject().apply {
                        // The empty prefix matches every key, and each value is read as a string,
                        // so numbers and booleans appear quoted in the JSON.
                        remoteConfig.getKeysByPrefix("").forEach { key ->
                            put(key, remoteConfig.getString(key))
                        }
                    }.toString()
                    emitter.onSuccess(config)
                } else {
                    // The task's own exception is not passed on; subscribers get only this fixed
                    // message.
                    emitter.onError(Throwable("Error on FirebaseRemoteConfig fetch"))
                }
            }

    }

}
