package app.fetch

import android.content.Context
import app.network.NetworkManager
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * GET requests of the cross-promo campaigns on the app's HTTP client: [fetch] downloads a campaign
 * file (redirects followed), [sendRequest] hits a tracking URL and hands back its own response, so
 * a click's redirect keeps its Location header. The caller closes the response.
 */
class AdRequestManager(context: Context, networkManager: NetworkManager) {

    private val client: OkHttpClient = networkManager.okHttpClient

    /**
     * Built from client, so it shares its settings but never follows redirects, plain or
     * https-switching. A 3xx comes back as it is, with its Location header.
     */
    private val trackingClient: OkHttpClient =
        client.newBuilder().followRedirects(false).followSslRedirects(false).build()

    fun fetch(url: String): Single<Response> = get(client, url)

    fun sendRequest(url: String): Single<Response> = get(trackingClient, url)

    /**
     * execute() blocks, so the call runs on the io scheduler. A network failure errors the Single.
     */
    private fun get(client: OkHttpClient, url: String): Single<Response> =
        Single.fromCallable { client.newCall(Request.Builder().url(url).build()).execute() }
            .subscribeOn(Schedulers.io())
}
