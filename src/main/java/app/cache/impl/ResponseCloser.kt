/*
 * Closes the HTTP response after its body has been written to the file.
 */
package app.cache.impl

import io.reactivex.functions.Action
import okhttp3.Response

internal class ResponseCloser(
    private val response: Response
) : Action {

    override fun run() {
        response.close()
    }
}
