/*
 * Shows an app-open ad through an anonymous OpenAdImpl subclass with no overrides, so nothing
 * reports on the show. The test checks that the show fails. A logger records callbacks, and the
 * state stream is collected.
 */
package com.lorrafen.ads.controller.openad

import ad.impression.StaticImpressionId
import ads.session.AdNetwork
import android.app.Activity
import app.consent2.ConsentHost
import app.openad.logging.AdLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OpenAdImplTest {

    @Test
    fun aShowThatTheNetworkNeverReportsFailsOnceTheGameHasStayedInFrontForThreeSeconds() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val logged = mutableListOf<String>()
        val logger = object : AdLogger {
            override fun onImpression() { logged += "impression" }
            override fun onClosed() { logged += "closed" }
            override fun onViewFailed() { logged += "failed" }
            override fun onExpired() { logged += "expired" }
        }
        // the base of every app-open ad, with its presenter; this network answers nothing
        val ad = object : OpenAdImpl(AdNetwork.ADMOB, StaticImpressionId("i"), logger) {}
        val states = mutableListOf<Int>()
        ad.getStates().subscribe { states += it }

        // show returns true once the show is started, before any outcome is known.
        assertTrue(ad.show(activity))
        // The test polls until state 4 arrives. The states are then exactly 0, 2, 4, and the
        // logger has heard only the failure.
        ConsentHost.until("the show failed") { 4 in states }
        assertEquals(listOf(0, 2, 4), states)
        assertEquals(listOf("failed"), logged)
    }
}
