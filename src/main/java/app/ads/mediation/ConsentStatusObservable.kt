/*
 * Bridges MoPub's listener-based consent API into an RxJava Observable. On subscribe it pushes the
 * current status, registers a listener that forwards each new status, and ties removal of that
 * listener to disposal. Each subscriber gets its own listener.
 */
package app.ads.mediation

import com.mopub.common.privacy.ConsentStatus
import com.mopub.common.privacy.ConsentStatusChangeListener
import com.mopub.common.privacy.PersonalInfoManager
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Cancellable

/**
* Emits MoPub's current consent status and every later change of it.
* @param personalInfoManager MoPub Personal Info Manager to subscribe to
*/
class ConsentStatusObservable internal constructor(
    internal val personalInfoManager: PersonalInfoManager
) : ObservableOnSubscribe<ConsentStatus> {

    internal class ConsentChangeListener(
        internal val emitter: ObservableEmitter<ConsentStatus>
    ) : ConsentStatusChangeListener {

        /**
         * Forwards only the new status; the old status and the canCollectPersonalInfo flag are
         * dropped.
         */
        override fun onConsentStateChange(
            oldConsentStatus: ConsentStatus,
            newConsentStatus: ConsentStatus,
            canCollectPersonalInfo: Boolean
        ) = emitter.onNext(newConsentStatus)
    }

    override fun subscribe(emitter: ObservableEmitter<ConsentStatus>) {
        // Emitted before the listener is registered, so a subscriber sees a value even if consent
        // never changes.
        emitter.onNext(personalInfoManager.personalInfoConsentStatus)

        val listener = ConsentChangeListener(emitter)
        personalInfoManager.subscribeConsentStatusChangeListener(listener)

        // Runs on dispose and removes exactly this subscription's listener, so the manager stops
        // calling an emitter nobody observes.
        emitter.setCancellable(Cancellable {
            personalInfoManager.unsubscribeConsentStatusChangeListener(listener)
        })
    }
}
