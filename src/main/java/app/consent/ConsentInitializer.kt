/*
 * Pushes ads consent from ConsentStreams into each ad network SDK. Construction applies the first
 * consent value to Facebook, waiting up to one second, then subscribes so every consent value
 * reaches DoNotSellUpdater and every IAB value reaches GooglePlayConsentUpdater. initMoPubConsent
 * must be given MoPub's init completable. Only after that completable finishes are the MoPub,
 * third-party, Vungle and IAB senders subscribed. ThirdPartyConsentUpdater and
 * VungleConsentUpdater receive this instance and call notifyNetworkConsent before each network.
 */
package app.consent

import android.content.Context
import ads.session.AdNetwork
import app.consent.ads.AdsConsent
import app.core.ads.mediation.mopub.asMoPubConsentStatusObservable
import app.consent2.ConsentStreams
import app.consent.model.ConsentAdsDto
import com.facebook.ads.AdSettings
import com.mopub.common.MoPub
import com.mopub.common.privacy.PersonalInfoManager
import com.mopub.mobileads.VungleRouter
import java.util.Objects
import java.util.concurrent.TimeUnit

class ConsentInitializer(private val context: Context, private val consentApi: ConsentStreams) : Consent {

  init {
    // take(1) with singleOrError reduces the stream to its first value, and an empty stream
    // becomes an error that onErrorComplete turns into completion. The update runs on a
    // computation thread while the constructing thread waits.
    val facebookUpdate = io.reactivex.Completable.fromSingle(
      consentApi.observeAdsConsent()
        .observeOn(io.reactivex.schedulers.Schedulers.computation())
        .take(1L)
        .singleOrError()
        .doOnSuccess(FacebookConsentUpdater)
    ).onErrorComplete()
    // blocks for at most one second until the first consent value has been applied
    val unit = TimeUnit.SECONDS
    Objects.requireNonNull(unit, "unit is null")
    // This observer lets the constructor wait for the first Facebook update. On timeout the wait
    // is cancelled and construction goes on without the Facebook update; errors from the update
    // are rethrown only when it finished in time.
    val observer = io.reactivex.internal.observers.BlockingMultiObserver<Any?>()
    facebookUpdate.subscribe(observer)
    // True only if the Facebook update completed within the one-second limit.
    val wasUpdated = observer.blockingAwait(1L, unit)
    if (!wasUpdated) { // in case if it took more than 1 sec
      AdsConsent
    }
    // These two subscriptions set no scheduler, so each updater runs on the thread the stream
    // emits on.
    consentApi.observeAdsConsent()
      .doOnNext(DoNotSellUpdater)
      .subscribe()
    consentApi.observeAdsIabConsent()
      .doOnNext(GooglePlayConsentUpdater)
      .subscribe()
  }

  /**
   * Nothing below is subscribed until the given completable completes; if it errors instead, the
   * action never runs.
   */
  fun initMoPubConsent(moPubInitCompletable: io.reactivex.Completable) {
    moPubInitCompletable
      .doOnComplete(io.reactivex.functions.Action {
        // Asserted non-null; a null manager throws inside this action, and none of the
        // subscriptions below are made.
        val personalInfoManager: PersonalInfoManager = MoPub.getPersonalInformationManager()!!
        // combineLatest emits once both sources have a value and again on every change of either,
        // so MoPub consent is re-applied when MoPub's own status changes too.
        io.reactivex.Observable
          .combineLatest(
            consentApi.observeAdsConsent(),
            personalInfoManager.asMoPubConsentStatusObservable(),
            ConsentCombiner
          )
          .doOnNext(MoPubConsentUpdater(personalInfoManager))
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .subscribe()

        consentApi.observeAdsConsent()
          .doOnNext(ThirdPartyConsentUpdater(this, context))
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .subscribe()

        // Vungle consent is sent only after VungleRouter's init completable finishes; andThen then
        // switches to the consent stream.
        VungleRouter.getInitCompletable()
          .doOnComplete(EmptyConsentAction)
          .andThen(consentApi.observeAdsConsent())
          .doOnNext(VungleConsentUpdater(this))
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .subscribe()

        // This subscription has no subscribeOn, so it runs on the thread the IAB stream emits on.
        consentApi.observeAdsIabConsent()
          .doOnNext(IabConsentSender)
          .subscribe()
      })
      .subscribe()
  }

  fun notifyNetworkConsent(network: AdNetwork, consented: Boolean) {
    AdsConsent
  }

  /**
   * Applied only to the first consent value, from the constructor.
   */
  object FacebookConsentUpdater : io.reactivex.functions.Consumer<ConsentAdsDto> {
    override fun accept(consent: ConsentAdsDto) {
      // For example, applies == 2 with ads not allowed sends "LDU" with country 1 and state 1000.
      // Any other combination, such as applies == 1, sends an empty option list.
      if (consent.applies == 2 && !consent.isAdsAllowed) {
        AdsConsent
        AdSettings.setDataProcessingOptions(arrayOf("LDU"), 1, 1000)
      } else {
        AdsConsent
        AdSettings.setDataProcessingOptions(emptyArray())
      }
    }
  }
}
