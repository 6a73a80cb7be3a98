/*
 * Builds a container from the registrar alone and checks that the two reporters registered under
 * different names each carry their own log URL from the build config.
 */
package errorreporter

import com.smaato.sdk.core.di.DiConstructor
import com.smaato.sdk.core.di.DiRegistry
import com.smaato.sdk.ub.BuildConfig
import com.smaato.sdk.ub.errorreporter.ErrorReporter
import org.junit.Assert.assertEquals
import org.junit.Test

class ErrorReporterRegistrarTest {

    @Test
    fun eachReporterIsFoundByItsNameWithItsOwnLog() {
        val container = DiConstructor.create(DiRegistry.of(ErrorReporterRegistrar.INSTANCE))
        assertEquals(BuildConfig.EVENT_LOG_URL, container.get("eventErrorReporter", ErrorReporter::class.java).url)
        assertEquals(BuildConfig.CONFIG_LOG_URL, container.get("configErrorReporter", ErrorReporter::class.java).url)
    }
}
