/*
 * Opens a new HttpURLConnection on each send, sets it up from the three mutable settings, writes
 * the body as a POST and returns the status code, header fields and body text. The settings are
 * read on every call, so a change between calls applies to later requests. The connection is
 * disconnected in the finally block, even when writing or reading throws.
 */
package app.sdk.internal.network.http

import app.util.readAndClose
import app.util.verifyPinnedCertificate
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/**
 * Sends a POST with the given headers and timeout; an https connection is checked against the
 * pinned hashes when there are any.
 */
class HttpRequestBuilder {
    /**
     * Used as both the connect and the read timeout, in milliseconds; 0 means HttpURLConnection
     * waits without a limit.
     */
    var timeout: Int = 0
    var headers: Map<String, String> = emptyMap()
    var pinnedHashes: Set<String>? = null

    fun send(request: HttpRequestBody): HttpResponse {
        val url = if (request.query.isNullOrEmpty()) request.url else "${request.url}?${request.query}"
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = timeout
            connection.readTimeout = timeout
            connection.requestMethod = "POST"
            connection.doOutput = true
            headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            // Set after the custom headers, so it replaces any Content-Type given in headers.
            connection.setRequestProperty("Content-Type", request.contentType)
            connection.outputStream.use { it.write(request.body) }
            if (connection is HttpsURLConnection && !pinnedHashes.isNullOrEmpty()) {
                verifyPinnedCertificate(connection, pinnedHashes, null)
            }
            val code = connection.responseCode
            // Codes of 400 and above are read from errorStream, which may be null; in that case
            // the body is an empty string.
            val stream = if (code >= 400) connection.errorStream else connection.inputStream
            return HttpResponse(code, connection.headerFields, stream?.readAndClose() ?: "")
        } finally {
            connection.disconnect()
        }
    }
}
