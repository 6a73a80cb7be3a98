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
    // The Facebook update runs on a scheduler, takes the first ads consent only, and is turned
    // into a completable so it can be awaited here.
    val facebookUpdate = u.b.b0.e.a.g(
      consentApi.observeAds()
        .y(u.b.f0.a.a_4)
        .J(1L)
        .C()
        .i(FacebookConsentUpdater)
    ).l()
    // blocks for at most one second until the first consent value has been applied
    val unit = TimeUnit.SECONDS
    Objects.requireNonNull(unit, "unit is null")
    // This observer lets the constructor wait for the first Facebook update.
    val observer = u.b.b0.d.e_2<Any?>()
    facebookUpdate.b(observer)
    var wasUpdated = true
    // A nonzero count means the update has not finished yet, so the wait is needed.
    if (observer.count != 0L) {
      try {
        // On timeout the wait is cancelled and construction goes on without the Facebook update.
        if (!observer.await(1L, unit)) {
          observer.c()
          wasUpdated = false
        }
      } catch (interrupted: InterruptedException) {
        // An interrupt cancels the wait before rethrowing, so the pending update does not outlive
        // the constructor.
        observer.c()
        throw u.b.b0.j.d.c(interrupted)
      }
    }
    // Errors from the update are rethrown only when it finished in time; after a timeout any error
    // is dropped.
    if (wasUpdated) {
      val error = observer.b
      if (error != null) {
        throw u.b.b0.j.d.c(error)
      }
    }
    if (!wasUpdated) { // in case if it took more than 1 sec
      AdsConsent
    }
    // These subscriptions stay open for the object's lifetime, so each later consent change is
    // pushed again.
    consentApi.observeAds()
      .m(DoNotSellUpdater, u.b.b0.b.a.d, u.b.b0.b.a.c, u.b.b0.b.a.c)
      .F()
    consentApi.observeIab()
      .m(GooglePlayConsentUpdater, u.b.b0.b.a.d, u.b.b0.b.a.c, u.b.b0.b.a.c)
      .F()
  }

  /**
   * Nothing here runs until MoPub's init completes, because the personal info manager is read
   * inside the callback.
   */
  fun initMoPubConsent(moPubInitCompletable: u.b.a) {
    moPubInitCompletable
      .h(u.b.a0.a {
        // Throws if MoPub returns no manager; the init completion above is what makes one
        // available.
        val personalInfoManager: PersonalInfoManager = MoPub.getPersonalInformationManager()!!
        // Combining with MoPub's own status makes the update run again whenever MoPub changes
        // status, while still passing on the app's consent.
        u.b.m
          .h(
            consentApi.observeAds(),
            personalInfoManager.asMoPubConsentStatusObservable(),
            ConsentCombiner
          )
          .m(MoPubConsentUpdater(personalInfoManager), u.b.b0.b.a.d, u.b.b0.b.a.c, u.b.b0.b.a.c)
          .I(u.b.f0.a.b)
          .F()

        consentApi.observeAds()
          .m(ThirdPartyConsentUpdater(this, context), u.b.b0.b.a.d, u.b.b0.b.a.c, u.b.b0.b.a.c)
          .I(u.b.f0.a.b)
          .F()

        // Vungle consent is pushed only after Vungle init completes, then on every ads consent
        // change.
        VungleRouter.getInitCompletable()
          .h(EmptyConsentAction)
          .f(consentApi.observeAds())
          .m(VungleConsentUpdater(this), u.b.b0.b.a.d, u.b.b0.b.a.c, u.b.b0.b.a.c)
          .I(u.b.f0.a.b)
          .F()

        consentApi.observeIab()
          .m(IabConsentSender, u.b.b0.b.a.d, u.b.b0.b.a.c, u.b.b0.b.a.c)
          .F()
      })
      .m()
  }

  fun notifyNetworkConsent(network: AdNetwork, consented: Boolean) {
    AdsConsent
  }

  object FacebookConsentUpdater : u.b.a0.e_2<ConsentAdsDto> {
    override fun accept(consent: ConsentAdsDto) {
      // Limited data use is turned on only when applies equals 2 and ads are not allowed; any
      // other case clears the options.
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
