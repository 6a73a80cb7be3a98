/*
 * Web campaign dialog that exposes CtaBridge to page script as Android. For rewarded campaigns, a
 * PageTimer counts down on the close button while the dialog stays uncancelable. Each tick updates
 * the button's progress ring and number, and completion grants the reward once, makes the dialog
 * cancelable and installs the close action. Non-rewarded campaigns get the close button at once,
 * and the subscriptions are disposed in onDestroy.
 */
package lanvitec.campaign.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import com.lorrafen.lanvitec.model.Campaign
import app.pagecache.PageTimer
import io.reactivex.disposables.CompositeDisposable

internal abstract class RewardedCampaignDialog<CampaignT : Campaign> : WebCampaignDialog<CampaignT>() {

    /**
     * Ensures onRewardGranted is called at most once per dialog instance.
     */
    private var rewardGranted = false
    private val disposables: CompositeDisposable = CompositeDisposable()

    private var countdown: PageTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps are ignored until a completed countdown sets this back to
        // true.
        isCancelable = false
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        countdown?.disposable?.dispose()
        countdown = null
    }

    @SuppressLint("AddJavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        webView?.addJavascriptInterface(CtaBridge(), "Android")

        when {
            campaign.isRewarded -> {
                buttonClose.visibility = View.VISIBLE
                val total = campaign.closeTimerSeconds
                buttonClose.progress = COUNTDOWN_MAX
                buttonClose.countdownValue = total

                buttonClose.postInvalidate()

                countdown = PageTimer(requireActivity(), pageState, RewardedCampaignDialog::class.java, campaign.closeTimerSeconds)
                countdown?.let { timer ->
                    disposables.add(
                        timer.ticks
                            .doOnNext { leftTime ->
                                val progressPercent =
                                    ((campaign.closeTimerSeconds - leftTime) * COUNTDOWN_MAX / campaign.closeTimerSeconds).toInt()
                                // Example: closeTimerSeconds 30 with leftTime 12 gives (30 - 12) *
                                // 100 / 30 = 60.
                                buttonClose.progress = progressPercent
                                buttonClose.countdownValue = leftTime
                                buttonClose.postInvalidate()
                            }
                            .doOnComplete {
                                if (campaign.isRewarded && !rewardGranted) {
                                    rewardGranted = true
                                    presentationApi.onRewardGranted(campaign)
                                }
                                isCancelable = true

                                setupCloseButton()
                            }
                            .subscribe()
                    )
                }
            }
            else -> setupCloseButton()
        }
    }

    inner class CtaBridge {
        @JavascriptInterface
        fun ctaClick() {
            // Rewarded campaigns ignore page clicks until the reward is granted; this method runs
            // on the JavaScript bridge thread.
            if (!campaign.isRewarded || rewardGranted) {
                trackShown()
            }
        }
    }

    companion object {
        private const val COUNTDOWN_MAX = 100
        private const val DEFAULT_STATE = 0
    }
}
