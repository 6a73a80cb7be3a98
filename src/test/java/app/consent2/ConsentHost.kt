package app.consent2

import analytics.core.Analytics
import analytics.core.EventListener
import android.os.Looper
import app.event.AnalyticsEvent
import app.init.AppInitializer
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the program for the consent tests, and keeps the analytics events sent. */
object ConsentHost {

    /**
     * Events can arrive off the test thread, so every read and write locks this list.
     */
    val events = mutableListOf<AnalyticsEvent>()

    fun start(): ConsentManager {
        // the consent server is the local stand-in, never the address that the code names
        if (System.getProperty("lorrafen.server") == null) fail("start the GameServer first")
        val app = RuntimeEnvironment.getApplication()
        // the program's start (nothing more where Android has started the program already)
        AppInitializer.initialize(app)
        Analytics.subscribe(object : EventListener {
            override fun onEvent(event: AnalyticsEvent) {
                // Locks the same list as names() and event().
                synchronized(events) { events += event }
            }
        })
        return ConsentManager.get(app)
    }

    fun names(): List<String> = synchronized(events) { events.map { it.name } }

    /**
     * Returns the latest event of that name and throws if none was sent.
     */
    fun event(name: String): AnalyticsEvent = synchronized(events) { events.last { it.name == name } }

    /** Runs the main looper until the condition holds. */
    fun until(what: String, condition: () -> Boolean) {
        // The looper is idled before each check, so work it already has queued runs first; the
        // wait gives up after 30 s.
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > deadline) fail("waited in vain for $what")
            Thread.sleep(10)
        }
    }
}
