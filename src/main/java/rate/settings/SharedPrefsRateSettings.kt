/*
 * Stores the rate counters and flags in one SharedPreferences file, with each setter writing
 * through an edit block. Setting viewCount also copies the current rateCount into
 * last_dialog_impression, which shouldShowRate uses as the baseline for the next dialog.
 */
package rate.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.util.prefs
import rate.config.RateConfig
import rate.module.RateModule

internal class SharedPrefsRateSettings(context: Context) : RateSettings {

    private val prefs: SharedPreferences = context.prefs("com.lorrafen.ads.SETTINGS")

    override var rateCount: Int
        set(value) {
            prefs.edit {
                putInt("rate_count", value)
            }
        }
        get() = prefs.getInt("rate_count", 0)

    override var rateDisabled: Boolean
        set(value) {
            prefs.edit {
                putBoolean("rate_is_disabled", value)
            }
        }
        get() = prefs.getBoolean("rate_is_disabled", false)

    /**
     * Both keys go in one edit, so the stored baseline matches the count at the latest view.
     */
    override var viewCount: Int
        set(value) {
            prefs.edit {
                putInt("rate_view_count", value)
                putInt("last_dialog_impression", rateCount)
            }
        }
        get() = prefs.getInt("rate_view_count", 0)

    override fun setRated(value: Boolean) {
        prefs.edit {
            putBoolean("is_rated", value)
        }
    }

    /**
     * Checks run in order: invalid start or interval, already rated, view limit reached (which
     * also sets rate_is_disabled), then the count test.
     */
    override fun shouldShowRate(config: RateConfig): Boolean {
        val start = config.start

        val interval = config.interval

        return if (interval <= 0 || start <= 0) {
            RateModule.w("Rate dialog cannot be shown: invalid config: $config")
            return false
        } else {
            val isRated = prefs.getBoolean("is_rated", false)

            if (isRated) {
                return false
            } else if (viewCount >= config.limit) {
                prefs.edit { putBoolean("rate_is_disabled", true) }
                return false
            } else {
                val previousDialogImpression = prefs.getInt("last_dialog_impression", -1)
                // With no view recorded yet, start is the baseline.
                val previousRateCount = if (previousDialogImpression != -1) {
                    previousDialogImpression
                } else {
                    start
                }

                val rateCount = rateCount

                // With start 1, interval 10 and no view yet, rateCount 1 passes through the second
                // clause and 5 fails; after a view at 1, rateCount 11 passes since 11 - 1 >= 10.
                return (rateCount - previousRateCount >= interval) || (rateCount % interval == previousRateCount % interval && rateCount >= previousRateCount)
            }
        }
    }
}
