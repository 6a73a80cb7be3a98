/*
 * Supplies device identifiers as four Singles: the advertising id, the Firebase installation id,
 * the Adjust id and a manifest app id. Each is built and cached once per instance. The init block
 * subscribes to all four so their lookups start at construction, and cache() replays each final
 * success or error to later subscribers without repeating the work. The Google, Firebase and
 * Adjust sources run on the io scheduler and retry with RetryConfig delays. The public getters
 * deliver results on the main thread.
 */
package e.a.identity

import android.app.Application
import android.content.Context
import app.identification.IdentificationModule
import app.util.lazy.ParameterizedLazy
import com.lorrafen.web.rx.RetryPolicy
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GoogleApiAvailabilityLight
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * Provides device identifiers from different data sources.
 */
internal class AppIdentity private constructor(context: Context) : EasyAppIdProvider {

    /**
     * Held as the Application so the Play services lookup and EasyAppIdSource use the app-wide
     * context rather than the passed one.
     */
    internal val application = context.applicationContext as Application

    /**
     * Property initializers run in declaration order, so these must follow application, which the
     * create functions use, and precede init, which subscribes to them.
     */
    val adInfoSingle: Single<AdvertisingIdClient.Info> = createAdInfoSingle().cache()
    private val firebaseIdSingle: Single<String> = createFirebaseIdSingle().cache()
    private val adjustIdSingle: Single<String> = createAdjustIdSingle().cache()
    private val easyAppIdSingle: Single<String> = createEasyAppIdSingle().cache()

    /**
     * Subscribing here starts every lookup now, so getter callers usually get an already cached
     * result.
     */
    init {
        //load cache
        adjustIdSingle.subscribe()
        adInfoSingle.subscribe()
        firebaseIdSingle.subscribe()
        easyAppIdSingle.subscribe()
    }

    override fun getEasyAppId(): Single<String> {
        return easyAppIdSingle.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Merges the advertising id and Firebase installation id requests, ignoring their values.
     */
    fun waitForIds(): Completable {
        // take(1) completes on whichever id arrives first, so this does not wait for both. An
        // error from either source before that fails the Completable.
        return Single.merge(getAdInfoId(), getFirebaseId()).take(1).ignoreElements()
    }

    fun createAdInfoSingle(): Single<AdvertisingIdClient.Info> {
        return Single.create<AdvertisingIdClient.Info> { emitter ->
            val availability = GoogleApiAvailabilityLight.getInstance()
            val status = availability.isGooglePlayServicesAvailable(application)
            // Any non-zero status fails at once with the library's error string and skips the id
            // request.
            if (status != 0) {
                emitter.onError(IllegalStateException("Google Play services error: ${availability.getErrorString(status)}"))
                return@create
            }
            try {
                // This call blocks, which is why the chain subscribes on the io scheduler.
                val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(application)
                emitter.onSuccess(advertisingIdInfo)
                IdentificationModule.log { "GoogleAdId: $advertisingIdInfo" }
            } catch (e: Exception) {
                // This avoids signalling an error after the subscriber has already disposed.
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }
            .subscribeOn(Schedulers.io())
            .retryWhen(GoogleAdRetryPolicy(RetryConfig.retryDelays))
            .doOnError(GoogleAdErrorLogger)
    }

    private fun createAdjustIdSingle(): Single<String> {
        // Each failure, including "not ready", goes to this retry policy with repeatLast set to
        // true.
        return Single.create(AdjustIdSource)
            .subscribeOn(Schedulers.io())
            .retryWhen(AdjustIdRetryPolicy(RetryConfig.adjustRetryDelays, true))
            .doOnError(AdjustIdErrorLogger)
    }

    private fun createFirebaseIdSingle(): Single<String> {
        return Single.create(FirebaseIdSource)
            .subscribeOn(Schedulers.io())
            .retryWhen(FirebaseIdRetryPolicy(RetryConfig.retryDelays))
            .doOnError(FirebaseIdErrorLogger)
    }

    private fun createEasyAppIdSingle(): Single<String> {
        // There is no scheduler and no retry, so a missing meta-data id errors once, and cache()
        // keeps that error.
        return Single.create(EasyAppIdSource(this))
            .doOnError(EasyAppIdErrorLogger)
    }

    internal fun getAdjustId(): Single<String> {
        return adjustIdSingle.observeOn(AndroidSchedulers.mainThread())
    }

    fun getFirebaseId(): Single<String> {
        return firebaseIdSingle.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Maps the cached Info to its id string; adInfoSingle still exposes the full Info.
     */
    fun getAdInfoId(): Single<String> {
        return adInfoSingle
            .map(AdInfoIdMapper)
            .observeOn(AndroidSchedulers.mainThread())
    }

    private class GoogleAdRetryPolicy(retryDelays: IntArray) : RetryPolicy(retryDelays) {
        override fun recordAttempt(delaySeconds: Int) {
        }
    }

    private object GoogleAdErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
        }
    }

    private object AdInfoIdMapper : Function<AdvertisingIdClient.Info, String> {
        override fun apply(adInfo: AdvertisingIdClient.Info): String {
            return adInfo.id
        }
    }

    /**
     * getInstance takes no Context and returns create() from the ParameterizedLazy built around
     * the AppIdentity constructor.
     */
    companion object : ParameterizedLazy<AppIdentity, Context>(::AppIdentity) {
        @JvmStatic
        fun getInstance(): AppIdentity = create()
    }
}
