/*
 * Converts a config-load error into a short issue string and logs it through the owning
 * repository's logger.
 */
package app.remoteconfig

import config.module.ConfigModule
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import io.reactivex.functions.Consumer

internal class AdConfigErrorHandler(
    private val owner: ConfigRepository
) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        // A DNS failure gives "no_internet", and a ConfigRequestException with code 503 gives
        // "503". Any other error with a null message gives "unknown".
        val issue: String = when (error) {
            is UnknownHostException -> "no_internet"
            is SocketTimeoutException -> "timeout"
            is ConfigRequestException -> error.code.toString()
            else -> error.message ?: "unknown"
        }
        owner.logger.logConfigLoadFailed(issue)
        ConfigModule.instance
            .run { /* ignore */
            }
    }
}
