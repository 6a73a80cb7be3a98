/*
 * Error holding the HTTP status code and status message of a config response that did not succeed.
 */
package app.remoteconfig

internal data class ConfigRequestException(
    val code: Int,
    override val message: String
) : Exception()
