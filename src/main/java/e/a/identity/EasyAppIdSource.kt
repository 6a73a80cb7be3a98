/*
 * Reads the app id from the application's manifest meta-data on each subscription and emits it. If
 * the entry is null or empty, it fails with a message showing the meta-data line to add.
 * AppIdentity caches the outcome, so the read normally happens once.
 */
package e.a.identity

import app.util.getMetaData
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class EasyAppIdSource(private val owner: AppIdentity) : SingleOnSubscribe<String> {

    override fun subscribe(emitter: SingleEmitter<String>) {
        // The id comes from the manifest meta-data key com.lorrafen.EasyAppId of the application.
        val ready = owner.application.getMetaData("com.lorrafen.EasyAppId")
        if (ready.isNullOrEmpty()) {
            emitter.onError(Throwable("EasyAppID not found. Please add this line to AndroidManifest: <meta-data android:name=\"com.lorrafen.EasyAppId\" android:value=\"@string/non-translatable-res-app-id-here\" />"))
        } else {
            emitter.onSuccess(ready)
        }
    }
}
