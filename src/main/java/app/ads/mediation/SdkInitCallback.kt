/*
 * Completes the owner's init subject when the MoPub SDK reports that initialization has finished.
 */
package app.ads.mediation

import com.mopub.common.SdkInitializationListener

internal class SdkInitCallback(
    private val owner: MoPubSdkManager
) : SdkInitializationListener {

    override fun onInitializationFinished() {
        owner.initSubject.onComplete()
    }
}
