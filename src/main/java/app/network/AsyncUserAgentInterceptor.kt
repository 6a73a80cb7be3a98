/*
 * Sets a User-Agent header on every request passing through, using the WebView default agent
 * string. The constructor subscribes to an Observable that first emits the system http.agent
 * property and then the WebView value, each overwriting the field. Nothing moves this subscription
 * to another thread, so both emissions land before the constructor returns.
 */
package app.network

import android.content.Context
import io.reactivex.Observable
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class AsyncUserAgentInterceptor(context: Context) : Interceptor {

    private lateinit var userAgent: String

    init {
        // If the WebView lookup throws, the http.agent value is emitted again in its place, or an
        // empty string when that property is unset.
        val defaultUA = Observable.fromCallable(DefaultUserAgentProvider(context))
            .onErrorReturnItem(System.getProperty("http.agent") ?: "")
            .startWith(System.getProperty("http.agent") ?: "")
            .doOnError(ErrorLogConsumer)
            .onErrorReturnItem("")

        defaultUA.doOnNext { userAgent = it }.subscribe()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val realInterceptorChain: RealInterceptorChain = chain as RealInterceptorChain
        val request = realInterceptorChain.request()

        val requestBuilder: Request.Builder = request.newBuilder()
        requestBuilder.header("User-Agent", userAgent)

        val newRequest = requestBuilder.build()
        return realInterceptorChain.proceed(newRequest)
    }
}
