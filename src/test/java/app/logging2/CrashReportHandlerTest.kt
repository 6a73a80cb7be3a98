/*
 * CrashReportHandler wraps a previous uncaught-exception handler. Each test hands it a crash, then
 * checks that the same throwable reaches the previous handler and whether a row lands in
 * EventLogStore's EVENT_LOGS table. A row may appear later, so reads poll while idling the main
 * looper.
 */
package app.logging2

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CrashReportHandlerTest {

    private var handed: Throwable? = null
    private val previous = Thread.UncaughtExceptionHandler { _, e -> handed = e }

    @Before
    fun openStore() {
        // Each test installs a fresh store as the shared instance before the handler runs.
        EventLogStore.instance = EventLogStore(RuntimeEnvironment.getApplication())
    }

    /**
     * Opens a second EventLogStore on the same database and reads every stored exception text.
     */
    private fun rows(): List<String> =
        EventLogStore(RuntimeEnvironment.getApplication()).readableDatabase.rawQuery("SELECT exception FROM EVENT_LOGS", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }

    /**
     * Waits up to five seconds for at least count rows, then returns whatever is there; with count
     * 0 it returns at once.
     */
    private fun awaitRows(count: Int): List<String> {
        val deadline = System.currentTimeMillis() + 5000
        while (rows().size < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return rows()
    }

    @Test
    fun aBiddingKitCrashIsStoredThenHandedOn() {
        val crash = IllegalStateException("bid failed").apply {
            // A frame from the bidding kit package is what makes this crash get stored.
            stackTrace = arrayOf(StackTraceElement("com.facebook.biddingkit.Bidder", "run", "Bidder.java", 12))
        }

        CrashReportHandler(previous).uncaughtException(Thread.currentThread(), crash)

        assertSame(crash, handed)
        val row = awaitRows(1).single()
        // The stored text starts with the handler name and the exception's toString and includes
        // the stack frames.
        assertTrue(row.startsWith("CrashReportHandler: java.lang.IllegalStateException: bid failed"))
        assertTrue(row.contains("com.facebook.biddingkit.Bidder.run"))
    }

    @Test
    fun otherCrashesAreOnlyHandedOn() {
        val crash = RuntimeException("game")

        CrashReportHandler(previous).uncaughtException(Thread.currentThread(), crash)

        assertSame(crash, handed)
        // The pause gives any stray write time to land before the table is checked for being
        // empty.
        Thread.sleep(100)
        assertEquals(0, awaitRows(0).size)
    }
}
