/*
 * Checks how the Amazon price manager reacts to its config, and how the interstitial and rewarded
 * providers bid through it. A disabled config leaves the ad SDK uninitialized; an enabled one sets
 * the app key and MRAID policy and starts it. Slot prices come from the config's map first and
 * then from the shipped table. A bid carries the slot's price, the stored US privacy string as a
 * custom target and a portrait video size; a slot with no price fails.
 */
package app.core.ads.networks.amazon

import ads.amazon.config.AmazonConfigImpl
import amazon.config.AmazonPreBidConfigImpl
import amazon.interstitial.AmazonInterstitialAdapter
import amazon.interstitial.AmazonInterstitialProvider
import amazon.rewarded.AmazonRewardedAdapter
import amazon.rewarded.AmazonRewardedProvider
import android.os.Looper
import app.bid.adapter.BidResult
import app.consent.store.ConsentValues
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.MRAIDPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Amazon starts once its config is on, prices slots by the shipped table under the config's own, and bids video formats. */
@RunWith(RobolectricTestRunner::class)
class AmazonPriceManagerTest {

    @Test
    fun startsWhenEnabledAndBidsInterstitialAndRewardedWithTheConsentTargets() {
        val app = RuntimeEnvironment.getApplication()
        // One disabled pre-bid config stands in for all three formats.
        val off = AmazonPreBidConfigImpl(false, "")
        val manager = AmazonPriceManager(AmazonConfigImpl(false, "app-key", emptyMap(), off, off, off), app)
        // The disabled config must not initialize the SDK.
        assertFalse(AdRegistration.isInitialized())

        val inter = AmazonPreBidConfigImpl(true, "inter-uuid")
        // Enabling through setConfig starts the SDK. The config prices "p10" at 0.2; interstitial
        // and rewarded get their own slot UUIDs.
        manager.setConfig(AmazonConfigImpl(true, "app-key", mapOf("p10" to 0.2f), off, inter, AmazonPreBidConfigImpl(true, "rewarded-uuid")))
        assertEquals(listOf("app-key", MRAIDPolicy.MOPUB), listOf(AdRegistration.appKey, AdRegistration.mraidPolicy))
        val end = System.currentTimeMillis() + 5000
        // Initialization finishes on the main looper, so the loop idles it for up to 5 seconds.
        while (!manager.isInitialized() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()
        // "p10" comes from the config's map, "p500" only from the shipped table (5), and "p999"
        // from neither, so it is null.
        assertEquals(listOf(0.2f, 5f, null), listOf("p10", "p500", "p999").map { manager.getPriceBySlotCode(it) })

        // The stored US privacy value is what appears as the custom target in the request below.
        ConsentValues.values["us_privacy"] = "1YNN"
        // The price point the SDK returns for the next bid; "p500" maps to 5.
        AdRegistration.pricePoint = "p500"
        val interstitial = AmazonInterstitialProvider(AmazonInterstitialAdapter(app, manager))
        // The cast fails the test if the bid is not a Success.
        val bid = (interstitial.requestBid().blockingGet() as BidResult.Success).bid
        assertEquals(listOf("amazon_interstitial", 5f), listOf(bid.adapterId, bid.price))
        // The request that the interstitial bid just made.
        val request = AdRegistration.requests.last()
        assertEquals(mapOf("us_privacy" to "1YNN"), request.customTargets)
        // A phone in portrait asks for a 320x480 video in the interstitial slot.
        assertEquals(listOf(320, 480, "inter-uuid"), request.sizes.single().let { listOf(it.width, it.height, it.slotUUID) })

        // A slot that no table prices gives no price, so no bid.
        AdRegistration.pricePoint = "p999"
        // Here the price point "p999" has no price, so the rewarded bid must fail.
        val rewarded = AmazonRewardedProvider(AmazonRewardedAdapter(app, manager))
        assertEquals(BidResult.Failure("amazon_rewarded", "missing_bid_price"), rewarded.requestBid().blockingGet())
        // The rewarded provider's ad group is the rewarded slot UUID from the config.
        assertEquals("rewarded-uuid", rewarded.adGroupName)
    }
}
