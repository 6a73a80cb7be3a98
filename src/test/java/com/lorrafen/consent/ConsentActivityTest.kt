/*
 * Walks ConsentActivity's forced consent flow through its two pages: the terms page, then the ads
 * page, each accepted with the positive button. The EU state is stored before ConsentHost starts,
 * and the activity is launched with the force-acquire action. The helpers look the dialog fragment
 * up by tag again after each click. After both accepts the activity finishes, both consent states
 * read 1, gdprPassed is set and the gdpr_ events appear in the listed order.
 */
package com.lorrafen.consent

import android.content.Intent
import android.widget.TextView
import app.consent2.ConsentDialogFragment
import app.consent2.ConsentHost
import com.lorrafen.sort.puzzle.R
import gameserver.GameServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// ConsentHost.start() starts the program once the test has the server and the stored state in place
@Config(application = android.app.Application::class)
class ConsentActivityTest {

    private val server = GameServer.start()

    @After
    fun stop() = server.close()

    @Test
    fun theTermsAndAdsPagesRecordEachChoiceAndTheActivityFinishesWithConsent() {
        val app = RuntimeEnvironment.getApplication()
        // an earlier detection found the EU
        app.getSharedPreferences("com.lorrafen.consent.CONSENT_SETTINGS", 0).edit().putInt("gdpr_state", 1).commit()
        // Started only after the stored EU state is written, so the program reads it on start.
        val consent = ConsentHost.start()
        val intent = Intent(app, ConsentActivity::class.java).setAction("com.lorrafen.consent.ACTION_FORCE_ACQUIRE")
        val activity = Robolectric.buildActivity(ConsentActivity::class.java, intent).setup().get()

        // Waits until the tagged fragment has a view, then returns it.
        fun dialog(): ConsentDialogFragment {
            ConsentHost.until("the consent dialog") {
                activity.supportFragmentManager.findFragmentByTag("ConsentDialogFragment")?.view != null
            }
            return activity.supportFragmentManager.findFragmentByTag("ConsentDialogFragment") as ConsentDialogFragment
        }
        fun click(id: Int) {
            dialog().view!!.findViewById<TextView>(id).performClick()
            // The condition is always true, so this wait only gives the click's queued work its
            // turn.
            ConsentHost.until("the click") { true }
        }

        assertEquals("CONSENT_PAGE_EASY", dialog().consentPage.pageId)
        assertEquals("Welcome to Sort Puzzle", dialog().titleTextView.text.toString())
        click(R.id.btnPositive)
        // Accepting the terms sets consentEasyState to 1 and moves to the ads page without
        // finishing the activity.
        assertEquals(1, consent.consentEasyState.get())
        assertEquals("CONSENT_PAGE_ADS", dialog().consentPage.pageId)
        assertFalse(activity.isFinishing)

        click(R.id.btnPositive)

        ConsentHost.until("the activity to finish") { activity.isFinishing }
        assertEquals(1, consent.consentAdsState.get())
        // gdprPassed is set only once both pages are accepted.
        assertTrue(consent.gdprPassed.get())
        // gdpr_consent_sent is left out of the comparison; the rest must come in this order, with
        // screens_closed before ads_accepted.
        assertEquals(
            listOf("gdpr_terms_impression", "gdpr_terms_accepted", "gdpr_ads_1_impression", "gdpr_screens_closed", "gdpr_ads_accepted"),
            ConsentHost.names().filter { it.startsWith("gdpr_") && it != "gdpr_consent_sent" })
    }
}
