/*
 * Runs one-time migrations of stored consent settings when constructed, then hands out typed
 * reactive preferences over one private store. The constructor first folds a legacy terms file and
 * its preference file into the single consent_state keys. It then splits that state into separate
 * easy and ads states, and finally swaps -1 and 0 in two gdpr keys. The order matters because the
 * first step writes consent_state, which the second step reads and deletes.
 */
package app.consent.storage

import android.content.Context
import android.preference.PreferenceManager
import app.consent2.TermsFileUtils
import app.util.prefs
import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import java.io.File

class ConsentStorage(context: Context) {

    val prefs = context.prefs(PREFS_NAME)
    /**
     * Every get*Pref helper reads and writes through this wrapper, so they all share the prefs
     * store above.
     */
    val rxPrefs = RxSharedPreferences.create(prefs)

    init {
        // Migrate legacy terms settings
        val oldConsentDataFile = File(TermsFileUtils.termsSettingsPath(context))
        // The legacy file is deleted at the end of this block, so the block runs at most once,
        // even when the user never responded.
        if (oldConsentDataFile.exists()) {
            val oldState = getIntPref("consent_state", 100)
            val oldDate = getLongPref("consent_date")
            val oldWasSent = getBooleanPref("consent_sent")

            val termsPrefs =
                context.getSharedPreferences("com.lorrafen.ads.TERMS_SETTINGS", Context.MODE_PRIVATE)
            val isTermsUserResponded = termsPrefs.getBoolean("terms_user_respond", false)
            if (isTermsUserResponded) {
                oldDate.set(termsPrefs.getLong("terms_respond_date", 0))
                oldWasSent.set(termsPrefs.getBoolean("terms_respond_sent", false))

                val termsGDPRApplies = termsPrefs.getBoolean("gdpr_applies", false)
                // Example: a responded user with gdpr_applies true ends with consent_state 102;
                // with false, it ends with 101.
                if (termsGDPRApplies) {
                    oldState.set(102)
                } else {
                    oldState.set(101)
                }
            }
            oldConsentDataFile.delete()
        }


        // Split the single consent state into easy and ads consent states
        val gdprState = getIntPref("consent_state", 100)
        // isSet checks whether the key is stored at all, so an install that never wrote
        // consent_state skips the split.
        if (gdprState.isSet) { //has a stored consent state
            val date = getLongPref("consent_date")
            val sent = getBooleanPref("consent_sent")

            val easyConsentDate = getLongPref("consent_easy_date")
            val easyConsentState = getIntPref("consent_easy_state", 100)
            val adsConsentDate = getLongPref("consent_ads_date")
            val adsConsentState = getIntPref("consent_ads_state", 100)

            val iabConsentString = getStringPref("consent_iab_string")

            val gdprPassed = rxPrefs.getBoolean("gdpr_passed", false)
            val gdprStateFixed = getIntPref("gdpr_state_fixed", -1)
            val limitAdTracking = getBooleanPref("limit_ad_tracking_fixed")

            // Trace: 102 sets the easy and ads states to 1 with the old date, gdpr_state_fixed to
            // 1 and limit_ad_tracking_fixed to false. 101 sets only the easy state. Any other
            // value changes neither, but the lines below still run.
            when (gdprState.get()) {
                101 -> {
                    easyConsentState.set(1)
                    easyConsentDate.set(date.get())
                }
                102 -> {
                    easyConsentState.set(1)
                    easyConsentDate.set(date.get())

                    adsConsentState.set(1)
                    adsConsentDate.set(date.get())

                    gdprStateFixed.set(1)
                    limitAdTracking.set(false)
                }
            }
            sent.set(false)
            gdprPassed.set(true)

            //Migrate IAB Consent String
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            // The IAB string is read from the default shared preferences, not from this store.
            val consentStringValue = prefs.getString("IABConsent_ConsentString", "")
            iabConsentString.set(consentStringValue)

            //Clean up old values
            gdprState.delete()
            // With consent_state and consent_date removed, isSet is false on later starts, so the
            // split happens once. consent_sent is reset rather than deleted.
            date.delete()
        }

        // Swap stored -1 and 0 gdpr states once
        val migratedGdprState = getBooleanPref("migrated_v2_gdprstate")
        // The migrated_v2_gdprstate flag, set at the end, stops a second run that would swap the
        // values back.
        if (!migratedGdprState.get()) {
            val gdprState = getIntPref("gdpr_state", -1)
            // Only -1 and 0 trade places; unset keys and other values, such as the 1 written by
            // the split, stay unchanged.
            if (gdprState.isSet) {
                when (gdprState.get()) {
                    -1 -> {
                        gdprState.set(0)
                    }
                    0 -> {
                        gdprState.set(-1)
                    }
                }
            }

            val gdprStateFixed = getIntPref("gdpr_state_fixed", -1)
            if (gdprStateFixed.isSet) {
                when (gdprStateFixed.get()) {
                    -1 -> {
                        gdprStateFixed.set(0)
                    }
                    0 -> {
                        gdprStateFixed.set(-1)
                    }
                }
            }
            migratedGdprState.set(true)
        }

    }

    fun getBooleanPref(key: String): Preference<Boolean> {
        return rxPrefs.getBoolean(key, false)
    }

    fun getIntPref(key: String, default: Int): Preference<Int> {
        return rxPrefs.getInteger(key, default)
    }

    fun getLongPref(key: String): Preference<Long> {
        return rxPrefs.getLong(key)
    }

    fun getStringPref(key: String): Preference<String> {
        return rxPrefs.getString(key, "")
    }

    companion object {
        private const val PREFS_NAME = "com.lorrafen.consent.CONSENT_SETTINGS"
    }
}
