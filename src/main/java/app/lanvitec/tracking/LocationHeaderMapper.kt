/*
 * Extracts a response's Location header, giving an empty string when it is absent, since RxJava
 * functions may not return null.
 */
package app.lanvitec.tracking

import io.reactivex.functions.Function
import okhttp3.Response

internal object LocationHeaderMapper : Function<Response, String> {
    override fun apply(response: Response): String {
        return response.headers().get("Location")
            ?: ""
    }
}
