/*
 * Turns MoPub's single global AdLoader proxy-listener slot into an RxJava source of ad-server
 * outcomes. One shared instance tracks the most recent subscription in current. Each subscribe
 * replaces the global listener, so only the latest subscriber receives results, and disposing an
 * older subscription leaves a newer one's listener in place.
 */
package app.ads.mediation

import com.mopub.network.AdLoader
import com.mopub.network.AdResponse
import com.mopub.network.MoPubNetworkError
import com.mopub.volley.VolleyError
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Cancellable

/**
 * Listens to MoPub's ad loader and emits true once the ad server has answered, false on failures.
 */
internal class ProxyListenerSubscriber private constructor() : ObservableOnSubscribe<Boolean> {

    companion object {
        internal val instance = ProxyListenerSubscriber()
    }

    internal class AdLoaderProxyListener(internal val emitter: ObservableEmitter<Boolean>) :
        AdLoader.Listener {

        /**
         * A null response emits nothing and keeps the stream open.
         */
        override fun onSuccess(response: AdResponse?) {
            if (null != response) {
                emitter.onNext(true)
                emitter.onComplete()
            }
        }

        override fun onErrorResponse(volleyError: VolleyError) {
            if (volleyError is MoPubNetworkError) {
                // The reasons grouped as success still mean the server answered, so they emit true
                // and complete the stream; completing also runs the cancellable, removing the
                // listener if it is still current. Failure reasons emit false but leave the stream
                // open for a later answer, and a reason not listed emits nothing.
                when (volleyError.reason) {
                    // Success
                    MoPubNetworkError.Reason.TOO_MANY_REQUESTS,
                    MoPubNetworkError.Reason.NO_FILL,
                    MoPubNetworkError.Reason.TRACKING_FAILURE -> {
                        emitter.onNext(true)
                        emitter.onComplete()
                    }
                    // Failure
                    MoPubNetworkError.Reason.NO_CONNECTION,
                    MoPubNetworkError.Reason.WARMING_UP,
                    MoPubNetworkError.Reason.BAD_BODY,
                    MoPubNetworkError.Reason.BAD_HEADER_DATA ->  emitter.onNext(false)
                }
            } else {
                emitter.onNext(false)
            }
        }
    }

    /**
     * Always sets the proxy listener to null, not just the listener this subscription added.
     * Subscriptions call it only while their own listener is still the current one.
     */
    class ProxyListenerCanceller private constructor() : Cancellable {
        companion object {
            internal val instance = ProxyListenerCanceller()
        }

        override fun cancel() = AdLoader.setProxyListener(null)
    }

    /**
     * Read and written only under the instance lock, and compared by identity in the cancellable.
     */
    private var current: AdLoaderProxyListener? = null

    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        val listener = AdLoaderProxyListener(emitter)
        synchronized(this) {
            current = listener
            AdLoader.setProxyListener(listener)
        }
        emitter.setCancellable {
            synchronized(this) {
                // If a newer subscribe has replaced current, this check fails and the newer
                // listener stays installed.
                if (current === listener) {
                    current = null
                    ProxyListenerCanceller.instance.cancel()
                }
            }
        }
    }
}
