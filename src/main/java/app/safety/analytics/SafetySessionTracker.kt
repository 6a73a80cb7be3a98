/*
 * Records in settings, through track, whether a fullscreen ad is on screen and which impression it
 * shows. reportLastSession runs on the next start. If that flag is still set, the previous process
 * ended while an ad was showing. Android's most recent exit record then decides whether the report
 * is an ANR or a crash, and the matching exit time is stored with it.
 */
package app.safety.analytics

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import ad.impression.CurrentImpressionProvider
import ads.settings.AdsSettings
import app.safety.info.SafetyInfoImpl
import io.reactivex.Observable

/**
 * Keeps the fullscreen ad on screen in the settings until it closes, so that the next start reports a session that
 * ended during it: ad_anr when Android gives an ANR as the app's last exit, else ad_crash.
 */
internal class SafetySessionTracker(
    private val context: Context,
    private val settings: AdsSettings,
    private val reporter: SafetyEventReporter
) {

    /** Both values are read once; a session that ended with no ad on screen reports nothing. */
    fun reportLastSession() {
        // config is read before the early return, but only used when interrupted is true.
        val interrupted = settings.isActive
        val info = settings.config
        if (!interrupted) return
        // The flag is cleared before reporting, so the same ended session is not reported again on
        // the start after this one.
        settings.isActive = false
        // Exit records exist only from Android R; on older devices every interrupted session is
        // reported as a crash. Passing pid 0 with a maximum of 1 asks for the single most recent
        // exit of any of the app's processes.
        val exit = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.getSystemService(ActivityManager::class.java)
                ?.getHistoricalProcessExitReasons(context.packageName, 0, 1)?.firstOrNull()
        } else null
        if (exit?.reason == ApplicationExitInfo.REASON_ANR) {
            settings.setTimeout(exit.timestamp)
            reporter.reportAnr(info)
        } else {
            // With no exit record, the current time stands in for the time of the ended session.
            settings.setDelay(exit?.timestamp ?: System.currentTimeMillis())
            reporter.reportCrash(info)
        }
    }

    /** Follows one fullscreen format by its state codes (shown and closed) and the impression it shows. */
    fun track(states: Observable<Int>, shown: Int, closed: Int, ad: CurrentImpressionProvider) {
        // The caller passes the codes that mean shown and closed for its own ad format; all other
        // states are ignored.
        states.subscribe { state ->
            if (state == shown) {
                // If no impression is current, the previous config stays in settings, but the flag
                // is still set.
                ad.current?.let { settings.config = SafetyInfoImpl(it.id, it.adType, it.creativeId.orEmpty(), it.network) }
                settings.isActive = true
            } else if (state == closed) {
                settings.isActive = false
            }
        }
    }
}
