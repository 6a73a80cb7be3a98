package com.lorrafen.ads.unity

import app.consent2.ConsentHost
import gameserver.GameServer
import io.bidmachine.BidMachine
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScratchFullTest {
    companion object {
        lateinit var server: GameServer
        @BeforeClass @JvmStatic
        fun startServer() {
            BidMachine.bidPrice = 1.5
            server = AdsHost.serve("{\"networks\":{\"mopub\":{\"mediator\":{\"inter_adunit\":\"i1\",\"rewarded_adunit\":\"r1\"}},\"admob\":{\"postbid\":{\"inter_adunits\":{\"2000\":\"ai2\"},\"rewarded_adunits\":{\"2000\":\"ar2\"}}}}," +
                "\"interstitial\":{\"placements\":[\"level_end\"],\"prebid\":{\"networks\":[\"bidmachine\"]},\"postbid\":{\"networks\":[\"admob\"]}}," +
                "\"rewarded\":{\"placements\":[\"bonus\"],\"prebid\":{\"networks\":[\"bidmachine\"]},\"postbid\":{\"networks\":[\"admob\"]}}}")
        }
        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun run() {
        AdsHost.start()
        AdsPlugin.EnableInterstitial()
        AdsPlugin.EnableRewarded()
        ConsentHost.until("cached") { AdsPlugin.IsInterstitialCached("level_end") && AdsPlugin.IsRewardedCached("bonus") }
        println("SHOW " + AdsPlugin.ShowInterstitial("level_end") + " " + AdsPlugin.ShowRewarded("bonus"))
        Thread.sleep(1500)
        ConsentHost.until("cached2") { AdsPlugin.IsInterstitialCached("level_end") && AdsPlugin.IsRewardedCached("bonus") }
        println("EVENTS " + ConsentHost.events.filter { it.name.startsWith("ad_") && !it.name.startsWith("ad_banner") }.map { it.name + " " + it.data })
    }
}
