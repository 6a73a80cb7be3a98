/*
 * Starts two initialization stages when constructed. After the consent-needed stream first reports
 * true, or ends, it builds the analytics controller on a computation thread and then the ads
 * controller on the main thread. Each outcome is recorded in an InitState that moves once from 0
 * to 2 on success or to 3 on failure. initSubject completes after the ads stage either way. Every
 * AdsApi call checks the matching state first: setScreen checks analyticsInitState and all other
 * members check adsInitState, so calls made before readiness are dropped rather than queued.
 */
package ads.session

import ad.impression.AnalyticsController
import ad.impression.CurrentImpressionProvider
import ad.impression.ImpressionStreamImpl
import android.app.Application
import android.os.Build
import android.widget.FrameLayout
import e.a.a.banner.BannerPosition
import app.ads.core.AdsController
import app.ads.core.AppDependencies
import app.consent2.ConsentManager
import app.huawei.HiAdTools
import app.util.lazy.ParameterizedLazy
import com.yandex.metrica.YandexMetrica
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.CompletableSubject

/**
 * The single instance comes from the companion's ParameterizedLazy, built by ApplicationFactory,
 * and is reached through getInstance().
 */
class AdsFacade internal constructor(val application: Application) : AdsApi {

    /**
     * Completes on both success and failure of the ads stage, so subscribers learn only that
     * initialization ended; success shows as adsInitState being 2.
     */
    internal val initSubject: CompletableSubject = CompletableSubject.create()
    /**
     * Set from a computation thread: 2 after AnalyticsController is built, or 3 if that step or
     * the consent stream errors.
     */
    var analyticsInitState: Int by InitState()
    var adsInitState: Int by InitState()

    /**
     * The factory reads only facade.application, which is set before the init block runs.
     */
    private val adsComponentLazy: Lazy<AppDependencies> = lazy(AdsComponentFactory(this))
    /**
     * First read inside the analytics stage, on a computation thread.
     */
    internal val analyticsHolderLazy: Lazy<AnalyticsHolder> = lazy(AnalyticsFactory)

    private val callbacks: MutableList<CurrentImpressionProvider> = mutableListOf()
    private val eventTracker = ImpressionStreamImpl()

    /**
     * Written on a computation thread but read by setScreen on the caller's thread; it is assigned
     * before analyticsInitState becomes 2, so a caller that sees 2 finds it set.
     */
    @field:Volatile private lateinit var analyticsController: AnalyticsController
    /**
     * Assigned on the main thread just before adsInitState becomes 2, and read only behind that
     * check.
     */
    private lateinit var adsManagerComponent: AdsController

    init {
        // Failures in these vendor setup calls are swallowed, so the consent subscription below is
        // always created.
        runCatching {
            // The maker check ignores case, so "HUAWEI" on SDK 27 matches, while any device on SDK
            // 28 (P) or higher skips the call.
            if (Build.MANUFACTURER.equals("huawei", true) && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                try {
                    HiAdTools.enableDebug(application.baseContext, null)
                } catch (ignored: Throwable) {
                }
            }
            YandexMetrica.setLocationTracking(application, false)
            YandexMetrica.setStatisticsSending(application, false)
        }
        // filter and take(1) pass only the first true value, and ignoreElements turns it into
        // completion; completion also comes if the stream ends with no true value, and both stages
        // then run.
        ConsentManager.consentNeededStream()
                .subscribeOn(Schedulers.computation())
                .filter { it }
                .take(1)
                .ignoreElements()
                .observeOn(Schedulers.computation())
                .doOnComplete {
                    // An exception thrown here turns into an error downstream, so
                    // analyticsInitState becomes 3 and the ads stage is skipped.
                    analyticsController = AnalyticsController(analyticsHolderLazy.value.analytics)
                    analyticsInitState = 2
                }
                .doOnError { analyticsInitState = 3 }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    // Reading adsComponent builds AppDependencies here on the main thread; if that
                    // or the AdsController constructor throws, the error reaches the handler
                    // below, so adsInitState becomes 3 and initSubject still completes.
                    adsManagerComponent = AdsController(adsComponent)
                    adsInitState = 2
                    initSubject.onComplete()
                }
                .doOnError {
                    // Runs for errors from either stage, so a failed analytics stage also leaves
                    // adsInitState at 3.
                    adsInitState = 3
                    initSubject.onComplete()
                }
                .subscribe()
    }

    /**
     * Returns the same subject on every call; its completion does not mean the ads stage
     * succeeded.
     */
    override val initCompletable: Completable get() {
        return initSubject
    }

    /**
     * The instance is typed as AdsApi, so getInstance callers see only the interface, not the
     * state fields.
     */
    companion object : ParameterizedLazy<AdsApi, Application>(ApplicationFactory.instance) {
        @JvmStatic
        fun getInstance(): AdsApi = value
    }

    private fun isReadyState(state: Int): Boolean {
        // Only state 2 means ready; 0, 1, 3 and anything else do not.
        return state == 2
    }

    /**
     * The first call runs AdsComponentFactory on the calling thread.
     */
    val adsComponent: AppDependencies get() = adsComponentLazy.value

    /**
     * Every member below is gated on state 2; before that, or after a failure, getters return 0,
     * false or Observable.just(0), and commands do nothing, so the lateinit field is never read
     * uninitialized. The banner, interstitial and rewarded parts of AdsController are null while
     * they wait (see AdsController) and answer the same way.
     */
    override val height: Int get() = if (isReadyState(adsInitState)) adsManagerComponent.mediatorDataProvider.height else 0
    /**
     * Observable.just(0) emits 0 once and then completes, so a subscriber that arrives before
     * readiness never receives later values from the real provider.
     */
    override fun observeRewardedState(): Observable<Int> = if (isReadyState(adsInitState)) adsManagerComponent.rewardedProvider.observeRewardedState() else Observable.just(0)
    override fun observeEvents(): Observable<Int> = if (isReadyState(adsInitState)) adsManagerComponent.interstitialProvider.observeEvents() else Observable.just(0)
    override fun canShow(): Boolean = if (isReadyState(adsInitState)) adsManagerComponent.sessionAdController.canShow() else false
    override fun getState(): Observable<Int> = if (isReadyState(adsInitState)) adsManagerComponent.sessionAdController.getState() else Observable.just(0)
    override fun isLoaded(): Boolean = if (isReadyState(adsInitState)) adsManagerComponent.sessionAdController.isLoaded() else false

    override fun setScreen(screen: String?) {
        // Depends only on the analytics stage, so screen changes still reach the controller when
        // analytics reached 2 even if ads ended at 3.
        if (isReadyState(analyticsInitState)) analyticsController.onScreenChanged(screen)
    }

    override fun destroyBanner() {
        if (isReadyState(adsInitState)) adsManagerComponent.mediatorDataProvider.destroyBanner()
    }
    override fun enableBanner() {
        if (isReadyState(adsInitState)) adsManagerComponent.mediatorDataProvider.enableBanner()
    }
    override fun hideBanner() {
        if (isReadyState(adsInitState)) adsManagerComponent.mediatorDataProvider.hideBanner()
    }
    override fun showInterstitial(placement: String): Boolean {
        // Returns false both before readiness and when the provider declines, so callers cannot
        // tell the two cases apart.
        return if (isReadyState(adsInitState)) adsManagerComponent.interstitialProvider.showInterstitial(placement) else false
    }
    override fun enableInterstitial() {
        if (isReadyState(adsInitState)) adsManagerComponent.interstitialProvider.enableInterstitial()
    }

    override fun isAdAvailable(placement: String): Boolean {
        return if (isReadyState(adsInitState)) adsManagerComponent.interstitialProvider.isAdAvailable(placement) else false
    }
    override fun resetState() {
        if (isReadyState(adsInitState)) adsManagerComponent.interstitialProvider.resetState()
    }

    override fun showRewarded(placement: String): Boolean {
        return if (isReadyState(adsInitState)) adsManagerComponent.rewardedProvider.showRewarded(placement) else false
    }

    /**
     * For example, show("x", position, 10) made before initialization ends does nothing and is not
     * replayed once adsInitState reaches 2.
     */
    override fun show(placement: String, position: BannerPosition, offset: Int) {
        if (isReadyState(adsInitState)) adsManagerComponent.mediatorDataProvider.show(placement, position, offset)
    }

    override fun show(placement: String, position: BannerPosition, container: FrameLayout?) {
        // The container is passed on as given.
        if (isReadyState(adsInitState)) adsManagerComponent.mediatorDataProvider.show(placement, position, container)
    }

    override fun enableRewarded() {
        if (isReadyState(adsInitState)) adsManagerComponent.rewardedProvider.enableRewarded()
    }

    override fun disableRewarded() {
        if (isReadyState(adsInitState)) adsManagerComponent.rewardedProvider.disableRewarded()
    }

    override fun isRewardedShowable(placement: String): Boolean {
        return if (isReadyState(adsInitState)) adsManagerComponent.rewardedProvider.isRewardedShowable(placement) else false
    }

    /**
     * A disable issued before readiness is lost, so sessionAdController stays enabled until
     * disable is called again after adsInitState reaches 2.
     */
    override fun disable() {
        if (isReadyState(adsInitState)) adsManagerComponent.sessionAdController.disable()
    }

    override fun enable() {
        if (isReadyState(adsInitState)) adsManagerComponent.sessionAdController.enable()
    }
}
