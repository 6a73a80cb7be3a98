package app.ads.mediation

import ads.session.AdNetwork
import com.mopub.mobileads.MoPubInterstitial
import com.mopub.mobileads.MoPubView
import com.mopub.network.AdResponse
import com.mopub.network.ImpressionData

/**
 * What a filled MoPub banner or interstitial tells of the ad that filled it: the network of the
 * adapter (null for an adapter MediationAdapterRegistry does not know), the impression data, the
 * creative id and the line items from the server's extras; all null before a fill.
 */
internal val AdResponse.adNetwork: AdNetwork?
    get() = MediationAdapterRegistry.networkByAdapter[customEventClassName]

/**
 * Each getter reads the controller's ad response at call time, so it reflects the latest fill and
 * yields null until a fill exists.
 */
internal val MoPubView.adNetwork: AdNetwork? get() = adViewController.adResponse?.adNetwork
internal val MoPubView.impressionData: ImpressionData? get() = adViewController.adResponse?.impressionData
internal val MoPubView.easyCreativeId: String? get() = adViewController.adResponse?.nwkCreativeId
/**
 * The line items are the server extras map of the current response.
 */
internal val MoPubView.lineItems: Map<String, String>? get() = adViewController.adResponse?.serverExtras

/**
 * These are the same reads for interstitials, and null is handled the same way.
 */
internal val MoPubInterstitial.adNetwork: AdNetwork? get() = adViewController.adResponse?.adNetwork
internal val MoPubInterstitial.impressionData: ImpressionData? get() = adViewController.adResponse?.impressionData
internal val MoPubInterstitial.easyCreativeId: String? get() = adViewController.adResponse?.nwkCreativeId
internal val MoPubInterstitial.lineItems: Map<String, String>? get() = adViewController.adResponse?.serverExtras
