/*
 * Checks the links in the consent dialog's terms message. A link ending in /terms opens
 * WebViewConsentDialog with that URL and logs gdpr_link_click for the terms screen. The link with
 * an empty URL switches the same dialog to the options page, whose Close button leads back to the
 * terms page. Links are found as URLSpanNoUnderline spans over the whole message text and clicked
 * directly with the message view.
 */
package com.lorrafen.consent

import android.content.Intent
import android.text.Spanned
import app.consent.browser.WebViewConsentDialog
import app.consent2.ConsentDialogFragment
import app.consent2.ConsentHost
import com.lorrafen.consent.utils.URLSpanNoUnderline
import gameserver.GameServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// ConsentHost.start() starts the program once the test has the server and the stored state in place
@Config(application = android.app.Application::class)
class ConsentDialogLinksTest {

    private val server = GameServer.start()

    @After
    fun stop() = server.close()

    @Test
    fun theTermsLinksOpenInTheWebViewDialogAndTheEmptyLinkLeadsToTheOptions() {
        val app = RuntimeEnvironment.getApplication()
        ConsentHost.start()
        val intent = Intent(app, ConsentActivity::class.java).setAction("com.lorrafen.consent.ACTION_FORCE_ACQUIRE")
        val activity = Robolectric.buildActivity(ConsentActivity::class.java, intent).setup().get()
        val fragments = activity.supportFragmentManager
        ConsentHost.until("the consent dialog") { fragments.findFragmentByTag("ConsentDialogFragment")?.view != null }
        val dialog = fragments.findFragmentByTag("ConsentDialogFragment") as ConsentDialogFragment
        val message = dialog.messageTextView
        // Spans are fetched over the message's full length, so every link in the text is a
        // candidate.
        val links = (message.text as Spanned).getSpans(0, message.text.length, URLSpanNoUnderline::class.java)

        // onClick is called on the span itself, with the message view as the clicked widget.
        links.first { it.url.endsWith("/terms") }.onClick(message)
        ConsentHost.until("the link dialog") { fragments.findFragmentByTag("WebViewConsentDialog") != null }
        val web = fragments.findFragmentByTag("WebViewConsentDialog") as WebViewConsentDialog
        // The web view dialog gets the link's URL through its url argument.
        assertEquals("https://publisher.example/terms", web.requireArguments().getString("url"))
        val click = ConsentHost.event("gdpr_link_click").data
        assertEquals("https://publisher.example/terms", click.getString("link"))
        assertEquals("terms", click.getString("screen"))

        // The empty-URL link opens no web view; the dialog changes its own page instead.
        links.first { it.url.isEmpty() }.onClick(message)
        ConsentHost.until("the options page") { dialog.consentPage.pageId == "CONSENT_PAGE_EASY_OPTIONS" }
        // On the options page the positive button reads Close.
        assertEquals("Close", dialog.positiveButton.text.toString())
        dialog.positiveButton.performClick()
        ConsentHost.until("the terms page again") { dialog.consentPage.pageId == "CONSENT_PAGE_EASY" }
        // Showing the terms page again after the options page logs a second terms impression.
        assertEquals(listOf("gdpr_terms_impression", "gdpr_link_click", "gdpr_terms_options_impression", "gdpr_terms_impression"),
            ConsentHost.names().filter { it.startsWith("gdpr_") })
    }
}
