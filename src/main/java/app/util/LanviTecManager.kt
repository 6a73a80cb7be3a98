/*
 * Shows and tracks cross-promo campaigns. showCampaign takes a campaign from the campaign manager,
 * checks session, network and screen state, and starts a dialog or HTML screen for it. The
 * tracking methods log events, send impression or click requests through the URL builder, and push
 * event codes onto one subject for rewarded campaigns and one for the rest. currentCampaign is
 * written by each showCampaign call and read by the init subscriptions. Those subscriptions log a
 * miss click on a filtered foreground event and finish a still-open campaign screen on a filtered
 * session event.
 */
package app.util

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.lanvitec.cache.CampaignManager
import app.lanvitec.cache2.CacheStateProvider
import app.lanvitec.cache2.CampaignCache
import app.cache.state.CampaignCacheState
import e.a.d.model.CampaignInfo
import app.lanvitec.tracking.AdIdUrlBuilder
import app.lanvitec.tracking.CampaignEventLogger
import app.lanvitec.tracking.LocationHeaderMapper
import app.lanvitec.tracking.RedirectErrorHandler
import app.lanvitec.tracking.RedirectResponseHandler
import app.lanvitec.tracking.UrlErrorHandler
import app.lanvitec.tracking.UrlResponseHandler
import lanvitec.campaign.view.LanviTecBaseActivity
import app.lifecycle.activity.ActivityTracker
import app.lifecycle.appstate.ApplicationStateSource
import session.Session
import session.SessionTracker
import app.network.NetworkManager
import com.lorrafen.lanvitec.model.Campaign
import com.lorrafen.lanvitec.model.DialogCampaign
import com.lorrafen.lanvitec.ui.DialogLanviTecActivity
import com.lorrafen.lanvitec.ui.HtmlLanviTecActivity
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.subjects.PublishSubject

internal class LanviTecManager(
    private val tracker: AdIdUrlBuilder,
    private val logger: CampaignEventLogger,
    applicationTracker: ApplicationStateSource,
    private val sessionTracker: SessionTracker,
    private val activityTracker: ActivityTracker,
    private val connectionManager: NetworkManager,
    private val campaignProviderManager: CampaignManager,
    private val cacheManager: CampaignCache
) : LanviTecManagerApi, CacheStateProvider {

    /**
     * Holds the last result of getCampaign, whether or not it was shown, and null when none was
     * available; a later foreground event then logs nothing.
     */
    private var currentCampaign: Campaign? = null

    /**
     * These are PublishSubjects, so they do not replay: subscribers only see codes emitted after
     * they subscribe.
     */
    private val betweenSessionBroadcaster: PublishSubject<Int> = PublishSubject.create<Int>()
    private val inSessionBroadcaster: PublishSubject<Int> = PublishSubject.create<Int>()

    override val interstitialEvents: Observable<Int> = betweenSessionBroadcaster
    override val rewardedEvents: Observable<Int> = inSessionBroadcaster

    /**
     * Not cached; each read asks the campaign manager again.
     */
    override val isReady: Boolean
        get() = campaignProviderManager.isAvailable()

    init {
        // Only code 101 passes INTERSTITIAL_FILTER. Each such foreground event logs a miss click
        // against the last requested campaign.
        applicationTracker.observeForeground(false)
            .filter(EventFilter.INTERSTITIAL_FILTER)
            .doOnNext {
                // Copied to a local so the null check and the logging call see the same value.
                val c = currentCampaign

                if (c != null) {
                    logger.logMissClick(c)
                }
            }
            .subscribe()

        // Each session is flattened into its own code stream, and only code 104 passes
        // REWARDED_FILTER.
        sessionTracker.observeSessions()
            .flatMap(CampaignIdMapper)
            .filter(EventFilter.REWARDED_FILTER)
            .doOnNext {
                // Finishes a cross-promo screen that is still in front
                val activity = activityTracker.getForegroundActivity() as? LanviTecBaseActivity
                activity?.finish()
            }
            .subscribe()
    }

    override fun trackImpression(campaign: Campaign) {
        // Marks the campaign as shown in the campaign manager before it is logged and the
        // impression request is sent.
        campaignProviderManager.showCampaign(campaign)
        logger.logShow(campaign)

        tracker.run {
            // If no URL can be built, no request is sent, but the OPEN event below is still
            // emitted. The request result only reaches the response and error handlers.
            val builtUrl: String? = tracker.appendGpsAdId(campaign.impressionUrl)
            if (builtUrl != null) {
                requestManager.sendRequest(builtUrl)
                    .doOnSuccess(UrlResponseHandler(this, campaign))
                    .doOnError(UrlErrorHandler(this, campaign))
                    .subscribe()
            }
        }

        // For example, a rewarded campaign emits 0x65 on rewardedEvents, and any other campaign
        // emits it on interstitialEvents.
        if (campaign.isRewarded) {
            inSessionBroadcaster.onNext(EventType.OPEN.type)
        } else {
            betweenSessionBroadcaster.onNext(EventType.OPEN.type)
        }
    }

    override fun showCampaign(activity: Activity, rewarded: Boolean): Boolean {
        logger.logRequest(rewarded)

        val campaign: Campaign? = campaignProviderManager.getCampaign(rewarded)
        // Stored before the checks, so a refused show still replaces the previous campaign.
        currentCampaign = campaign

        // Returns false without starting anything when no campaign of the requested kind exists or
        // canShowAd refuses.
        return if (campaign != null && canShowAd(activity)) {
            // DialogCampaign instances open the dialog screen, and every other campaign opens the
            // HTML screen; both carry the campaign in their extras.
            if (campaign is DialogCampaign) {
                val intent = Intent(activity, DialogLanviTecActivity::class.java)
                intent.putExtras(campaign.toExtra())
                activity.startActivity(intent, null)
            } else {
                val intent = Intent(activity, HtmlLanviTecActivity::class.java)
                intent.putExtras(campaign.toExtra())
                activity.startActivity(intent, null)
            }

            // Runs right after startActivity, so the campaign is closed in the manager when its
            // screen is launched, not when the user leaves it.
            campaignProviderManager.closeCampaign(campaign)
            true
        } else {
            false
        }
    }

    private fun canShowAd(activity: Activity): Boolean {
        // The checks run in order and the first failing one decides. The last check refuses a
        // second campaign while a LanviTecBaseActivity is already in front.
        return when {
            !sessionTracker.isActive() -> false
            !connectionManager.isConnected -> false
            activity.isActivityDead() -> false
            activityTracker.getForegroundActivity() is LanviTecBaseActivity -> false
            else -> true
        }
    }

    override fun trackClick(campaign: Campaign): Completable {
        // The click is logged at once, before the returned Completable is subscribed.
        logger.logClick(campaign)

        val click: Completable = tracker.run {
            val builtUrl: String? = tracker.appendGpsAdId(campaign.clickUrl)
            // A null click URL becomes an error Single, so the chain fails through doOnError
            // without sending a request.
            if (builtUrl == null) {
                Single.error<String>(Exception("Can't track click: url is null, clickUrl=$this"))
            } else {
                // The response goes to the redirect handler first and is then mapped by
                // LocationHeaderMapper to the link that gets opened.
                requestManager.sendRequest(builtUrl)
                    .doOnSuccess(RedirectResponseHandler(this, campaign))
                    .map(LocationHeaderMapper)
                    .doOnError(RedirectErrorHandler(this, campaign))
            }
        }.doOnSuccess { link ->
            val resumedActivity: Activity? = activityTracker.getResumedActivity()
            // With no resumed activity the link is dropped, but the Completable still completes.
            if (resumedActivity != null) {
                resumedActivity.openLink(link)
            }
        }.doOnError(ErrorLogger)
            .ignoreElement()

        // ignoreElement discards the link, so callers only learn whether the click chain completed
        // or failed.
        return click
    }

    override fun onCampaignClosed(campaign: Campaign) {
        // The close is logged for every campaign, and CLOSE then goes to the subject that matches
        // isRewarded.
        logger.logClose(campaign)
        if (campaign.isRewarded) {
            inSessionBroadcaster.onNext(EventType.CLOSE.type)
        } else {
            betweenSessionBroadcaster.onNext(EventType.CLOSE.type)
        }
    }

    override fun onRewardGranted(campaign: Campaign) {
        // Non-rewarded campaigns emit nothing here.
        if (!campaign.isRewarded) return
        inSessionBroadcaster.onNext(EventType.REWARD_GRANTED.type)
    }

    override fun getCacheState(campaign: CampaignInfo): CampaignCacheState? {
        return cacheManager.getCacheState(campaign)
    }

    /**
     * Packs the campaign into a new Bundle under LanviTecBaseActivity.KEY_CAMPAIGN for the
     * launched screen.
     */
    private fun Campaign.toExtra(): Bundle =
        Bundle().apply { putParcelable(LanviTecBaseActivity.KEY_CAMPAIGN, this@toExtra) }

    /**
     * Codes emitted on the two subjects: OPEN, CLOSE and REWARD_GRANTED are 101, 102 and 103 in
     * decimal.
     */
    private enum class EventType(val type: Int) {
        OPEN(0x65),
        CLOSE(0x66),
        REWARD_GRANTED(0x67)
    }

    // Matches event codes of the application state and session streams
    private class EventFilter(val type: Int) : Predicate<Int> {
        /**
         * A type other than the two companion constants accepts nothing.
         */
        override fun test(t: Int): Boolean {
            return when(type) {
                TYPE_BETWEEN -> t == 101
                TYPE_IN -> t == 104
                else -> false
            }
        }

        companion object {
            private const val TYPE_BETWEEN = 0
            private const val TYPE_IN = 1

            val INTERSTITIAL_FILTER = EventFilter(TYPE_BETWEEN)
            val REWARDED_FILTER = EventFilter(TYPE_IN)
        }
    }

    /**
     * Turns each Session into its own code observable, which flatMap then merges.
     */
    private object CampaignIdMapper : Function<Session, ObservableSource<Int>> {
        override fun apply(t: Session): ObservableSource<Int> {
            return t.asObservable()
        }
    }

    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // The error is passed on downstream unchanged
        }
    }
}
