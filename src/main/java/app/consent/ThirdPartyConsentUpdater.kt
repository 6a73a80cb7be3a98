/*
 * Sends the ads-allowed flag to Unity, myTarget, Yandex, PubNative, AppLovin, TikTok and HyprMX,
 * calling the initializer's notifyNetworkConsent before each network.
 */
package app.consent

import android.content.Context
import ads.session.AdNetwork
import app.consent.model.ConsentAdsDto
import com.applovin.sdk.AppLovinPrivacySettings
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.hyprmx.android.sdk.consent.ConsentStatus
import com.hyprmx.android.sdk.core.HyprMX
import com.my.target.common.MyTargetPrivacy
import com.unity3d.ads.metadata.MetaData
import com.yandex.mobile.ads.MobileAds
import net.pubnative.lite.sdk.HyBid

class ThirdPartyConsentUpdater(
  private val consentInitializer: ConsentInitializer,
  private val context: Context
) : io.reactivex.functions.Consumer<ConsentAdsDto> {
  override fun accept(consent: ConsentAdsDto) {
    consentInitializer.notifyNetworkConsent(AdNetwork.UNITY, consent.isAdsAllowed)
    // Both Unity metadata keys receive the same flag and are written together by commit.
    MetaData(context).apply {
      set("gdpr.consent", consent.isAdsAllowed)
      set("privacy.consent", consent.isAdsAllowed)
      commit()
    }

    consentInitializer.notifyNetworkConsent(AdNetwork.MYTARGET, consent.isAdsAllowed)
    MyTargetPrivacy.setUserConsent(consent.isAdsAllowed)

    consentInitializer.notifyNetworkConsent(AdNetwork.YANDEX, consent.isAdsAllowed)
    MobileAds.setUserConsent(consent.isAdsAllowed)

    consentInitializer.notifyNetworkConsent(AdNetwork.PUBNATIVE, consent.isAdsAllowed)
    // PubNative takes grant and revoke calls instead of a boolean setter.
    if (consent.isAdsAllowed) HyBid.getUserDataManager().grantConsent() else HyBid.getUserDataManager().revokeConsent()

    consentInitializer.notifyNetworkConsent(AdNetwork.APPLOVIN, consent.isAdsAllowed)
    AppLovinPrivacySettings.setHasUserConsent(consent.isAdsAllowed, context)

    consentInitializer.notifyNetworkConsent(AdNetwork.TIKTOK, consent.isAdsAllowed)
    // The flag is inverted here: allowed sends 0, and not allowed sends 1.
    TTAdSdk.getAdManager().setGdpr(if (consent.isAdsAllowed) 0 else 1)

    consentInitializer.notifyNetworkConsent(AdNetwork.HYPRMX, consent.isAdsAllowed)
    // Maps allowed to CONSENT_GIVEN and not allowed to CONSENT_DECLINED.
    HyprMX.setConsentStatus(if (consent.isAdsAllowed) ConsentStatus.CONSENT_GIVEN else ConsentStatus.CONSENT_DECLINED)
  }
}
