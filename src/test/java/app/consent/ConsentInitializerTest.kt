package app.consent

import ads.session.AdsFacade
import android.app.Activity
import app.consent2.ConsentHost
import com.mopub.common.MoPub
import com.mopub.common.privacy.ConsentStatus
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
class ConsentInitializerTest {

    private val server = GameServer.start()

    @After
    fun stop() = server.close()

    @Test
    fun onceTheAdsStartTheAppsAdsConsentReachesMoPub() {
        // An empty answer with no applies header, so no region is known when the choice is made.
        server.answer("/api.php/gdpr", 200, "{}")
        val app = RuntimeEnvironment.getApplication()
        val consent = ConsentHost.start()
        val ads = AdsFacade[app]
        Robolectric.buildActivity(Activity::class.java).setup()

        // no region is known yet, so the ads consent does not allow personal ads: MoPub is told no
        consent.recordChoice("consent_easy", 1)
        // With a zero timeout, blockingAwait returns true only once the ads have already started,
        // so until() polls it.
        ConsentHost.until("the ads started") { ads.initCompletable.blockingAwait(0, java.util.concurrent.TimeUnit.SECONDS) }
        // Waits for MoPub to leave UNKNOWN before the value is checked, so an early read cannot
        // pass or fail by chance.
        ConsentHost.until("MoPub's consent") { MoPub.getPersonalInformationManager()?.personalInfoConsentStatus != ConsentStatus.UNKNOWN }
        assertEquals(ConsentStatus.EXPLICIT_NO, MoPub.getPersonalInformationManager()!!.personalInfoConsentStatus)
    }
}
