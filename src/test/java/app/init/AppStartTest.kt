/*
 * Checks the app's real start under Robolectric, where no @Config replaces the Application class.
 * Before the Application's onCreate, the initializer run by the provider must have created the Rx
 * error handler and the consent, rate and A/B test managers; the Application itself creates the
 * ads facade. Then the test checks that the default config loaded without errors and that device
 * properties reach analytics. A second initialize call must leave the consent manager instance
 * unchanged, and Crashlytics must get the player's id once it is known.
 */
package app.init

import abtest.AbTestManager
import ads.session.AdsFacade
import analytics.core.Analytics
import analytics.core.EventListener
import analytics.core.PropertyStore
import app.event.AnalyticsEvent
import android.os.Looper
import app.consent2.ConsentManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lorrafen.sort.puzzle.Application
import e.a.identity.AppIdentity
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rate.RateManager

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun androidStartsEveryModuleOnceThroughTheProviderAndTheApplication() {
        val app = RuntimeEnvironment.getApplication()
        // Without a @Config override the manifest's Application class runs.
        assertTrue(app is Application)
        // The modules are started only in the main process, so this must hold for the checks
        // below.
        assertTrue(BaseApplication.isMainProcess(app))

        // the provider ran the initializer before the Application's onCreate: every module exists
        assertNotNull(RxJavaPlugins.getErrorHandler())
        assertNotNull(ConsentManager.instance)
        assertNotNull(RateManager.getInstance())
        assertNotNull(AbTestManager.getInstance())
        // and the Application started the ads facade
        assertNotNull(AdsFacade.getInstance())
        // the app's default config is in its assets
        assertEquals(emptyList<String>(), FirebaseCrashlytics.getInstance().recordedExceptions.map { it.message }.filter { it!!.startsWith("ConfigModule.") })

        // the device's properties are handed to analytics
        val properties = mutableMapOf<String, String>()
        // The properties were set during start, so the store subscribed now must receive them at
        // once; the check follows right after.
        Analytics.subscribe(object : EventListener, PropertyStore {
            override fun onEvent(event: AnalyticsEvent) {}
            override fun setProperty(name: String, value: String) { properties[name] = value }
        })
        // A Robolectric device counts as a phone.
        assertEquals("phone", properties["device_type"])

        // a second start changes nothing
        val consent = ConsentManager.instance
        // Calling initialize again must not replace the consent manager.
        AppInitializer.initialize(app)
        assertTrue(consent === ConsentManager.instance)

        // the crash reports carry the player's id once it is known
        var id: String? = null
        // The id arrives through a subscription, so the loop below waits for it.
        AppIdentity.getInstance().getFirebaseId().subscribe { it -> id = it }
        val end = System.currentTimeMillis() + 10000
        // Waits up to 10 seconds for both the id and the Crashlytics user id.
        while ((id == null || FirebaseCrashlytics.getInstance().userId == null) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Crashlytics must hold the same id that the identity module gave.
        assertEquals(id, FirebaseCrashlytics.getInstance().userId)
    }
}
