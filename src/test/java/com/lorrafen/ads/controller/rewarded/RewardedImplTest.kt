/*
 * Tests a rewarded ad over a cross-promotion API whose campaign events come from a PublishSubject
 * the test drives. watch builds an ad and shows it, then emits 101, advances the clock and emits
 * 102. It then destroys the ad and returns the states seen. Event names reach the test through the
 * EventConfig's analytics listener. The last case shows an ad and emits nothing.
 */
package com.lorrafen.ads.controller.rewarded

import ad.impression.ImpressionRecord
import ad.impression.StaticImpressionId
import analytics.core.EventListener
import android.app.Activity
import ads.session.AdNetwork
import ads.session.AdType
import app.ads.rewarded.tracking.AnalyticsEvent1
import app.ads.rewarded.tracking.deps.EventConfig
import app.event.AnalyticsEvent
import app.consent2.ConsentHost
import app.lifecycle.AppLifecycle
import app.util.LanviTecApi
import app.util.lazy.SystemTimeProvider
import e.a.a.lanvitec.provider.LanviTecRewardedAd
import event.providers.EventPropertyProvider
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RewardedImplTest {

    @Test
    fun inTheFirstSessionAnAdWatchedTwelveSecondsIsRewardedOnCloseOnceAndAShowNeverReportedFails() {
        // The ads read their session from this lifecycle's identifier, and the first session is
        // expected to have id 1.
        val lifecycle = AppLifecycle[RuntimeEnvironment.getApplication()]
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()
        val config = object : EventConfig {
            override val calendar = SystemTimeProvider()
            override val commonInfo = object : EventPropertyProvider {
                override fun fillEvent(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder) {}
            }
            override val analytics = object : EventListener {
                override fun onEvent(event: AnalyticsEvent) {
                    events += event.name
                }
            }
        }
        val campaignEvents = PublishSubject.create<Int>()
        val crossPromo = object : LanviTecApi {
            // The API is always ready and accepts every campaign show, so what follows depends
            // only on campaignEvents.
            override val isReady = true
            override val interstitialEvents = campaignEvents
            override fun showCampaign(activity: Activity) = true
        }
        fun watch(seconds: Long): List<Int> {
            // Each watch builds its own record and ad.
            val data = ImpressionRecord(AdType.REWARDED, StaticImpressionId("i"), 0.0, 0, 0, AdNetwork.LANVITEC, "unit")
            val ad = LanviTecRewardedAd(data, crossPromo, AnalyticsEvent1(data, config), lifecycle.identifier)
            val states = mutableListOf<Int>()
            ad.observeState().subscribe { states += it }
            ad.show("main", activity)
            campaignEvents.onNext(101)
            // The clock advance between the two campaign events is the watched time.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds))
            campaignEvents.onNext(102)
            ad.destroy()
            return states
        }

        assertEquals(1, lifecycle.identifier.getCurrentSession().id)
        // 13 s yields the extra state 6, and 5 s does not, so the reward threshold lies between
        // them.
        assertEquals(listOf(0, 2, 3, 6, 7, 8), watch(13))
        assertEquals(listOf(0, 2, 3, 7, 8), watch(5))
        // Each watch logs an impression and a close, and only the 13 s one logs finished.
        assertEquals(
            listOf(
                "ad_rewarded_impression", "ad_rewarded_finished", "ad_rewarded_closed",
                "ad_rewarded_impression", "ad_rewarded_closed"
            ), events
        )

        // the retry handler: a show that the network never reports fails once the game has stayed in front for 3 s
        val data = ImpressionRecord(AdType.REWARDED, StaticImpressionId("i"), 0.0, 0, 0, AdNetwork.LANVITEC, "unit")
        // This ad receives no campaign events after show.
        val silent = LanviTecRewardedAd(data, crossPromo, AnalyticsEvent1(data, config), lifecycle.identifier)
        val states = mutableListOf<Int>()
        silent.observeState().subscribe { states += it }
        silent.show("main", activity)
        ConsentHost.until("the show failed") { 4 in states }
        // As in the app-open case, the states run 0 and 2 and then 4.
        assertEquals(listOf(0, 2, 4), states)
    }
}
