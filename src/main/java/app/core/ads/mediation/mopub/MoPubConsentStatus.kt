package app.core.ads.mediation.mopub

import app.ads.mediation.ConsentStatusObservable
import com.mopub.common.privacy.ConsentStatus
import com.mopub.common.privacy.PersonalInfoManager
import io.reactivex.Observable

/**
 * MoPub's consent status now and on each change.
 */
fun PersonalInfoManager.asMoPubConsentStatusObservable(): Observable<ConsentStatus> =
    Observable.create(ConsentStatusObservable(this))
