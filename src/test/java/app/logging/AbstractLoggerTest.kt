/*
 * Checks that ModulesLogger, with no level set, drops debug, error and invoke calls without
 * building their lazy messages, reports SEVERE as not loggable, and writes nothing under the
 * Modules tag.
 */
package app.logging

import app.modules.logging.ModulesLogger
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.util.logging.Level

@RunWith(RobolectricTestRunner::class)
class AbstractLoggerTest {

    @Test
    fun aModuleLoggerStaysSilentUntilALevelIsSet() {
        var built = false

        ModulesLogger.d { built = true; "lazy" }
        ModulesLogger.e("failed", IllegalStateException())
        ModulesLogger { built = true; "invoked" }

        // built stays false, which shows neither message lambda was run.
        assertFalse(built)
        assertFalse(ModulesLogger.isLoggable2(Level.SEVERE))
        assertTrue(ShadowLog.getLogsForTag("Modules").isEmpty())
    }
}
