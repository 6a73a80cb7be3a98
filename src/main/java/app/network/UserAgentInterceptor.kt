/*
 * Gives every request a fixed User-Agent of the form package/android/versionName, built once at
 * construction. intercept copies the request with the header set and passes the copy on down the
 * chain.
 */
package app.network

import android.content.Context
import app.util.versionName
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import java.util.Locale

class UserAgentInterceptor(context: Context) : Interceptor {

    /**
     * Built once, for example "com.lorrafen.sort.puzzle/android/1.2.0"; it does not change for
     * the life of the interceptor.
     */
    private val userAgent: String = String.format(
        Locale.US, "%s/android/%s", context.packageName,
        context.versionName()
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        // The cast throws ClassCastException for any chain that is not a RealInterceptorChain.
        val realInterceptorChain: RealInterceptorChain = chain as RealInterceptorChain
        val request = realInterceptorChain.request()

        val requestBuilder: Request.Builder = request.newBuilder()
        // header() replaces any existing value, so one User-Agent remains.
        requestBuilder.header("User-Agent", userAgent)

        val newRequest = requestBuilder.build()
        return realInterceptorChain.proceed(newRequest)
    }
}
