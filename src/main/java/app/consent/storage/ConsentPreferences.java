/*
 * Gathers the persisted consent settings as reactive Preference objects, all obtained from one
 * ConsentStorage created from the context. They cover GDPR state and detection, limit ad tracking
 * with fixed variants, four revision strings, and easy and ads consent states with their dates.
 * They also cover IAB and CCPA strings, a sent flag, do-not-sell and a CCPA date. Components
 * holding the same Preference see the same stored value.
 */
package app.consent.storage;

import android.content.Context;

import com.f2prateek.rx.preferences2.Preference;

/**
 * Abstract, so only a subclass can be instantiated.
 */
public abstract class ConsentPreferences {
    public final Preference<Long> consentAdsDate;
    public final Preference<Integer> consentAdsState;
    public final Preference<String> consentCcpaString;
    public final Preference<Long> consentEasyDate;
    public final Preference<Integer> consentEasyState;
    public final Preference<String> consentIabString;
    public final Preference<Boolean> consentSent;
    public final Preference<Long> ccpaDate;
    public final Preference<Boolean> consentAdsVisible;
    public final Preference<Boolean> doNotSellOption;
    public final Preference<Boolean> gdprPassed;
    public final Preference<String> gdprDetection;
    public final Preference<Integer> gdprState;
    public final Preference<Integer> gdprStateFixed;
    public final Preference<Boolean> limitAdTracking;
    public final Preference<Boolean> limitAdTrackingFixed;
    public final Preference<String> lPpRev;
    public final Preference<String> lTermsRev;
    public final Preference<String> sPpRev;
    public final Preference<String> sTermsRev;
    public final ConsentStorage storage;

    public ConsentPreferences(Context context) {
        // This must come first, because every preference below is taken from this storage.
        this.storage = new ConsentStorage(context);
        // Only the int preferences get explicit defaults: -1 for both GDPR states and 0 for both
        // consent states.
        this.gdprState = this.storage.getIntPref("gdpr_state", -1);
        this.limitAdTracking = this.storage.getBooleanPref("limit_ad_tracking");
        this.gdprPassed = this.storage.getBooleanPref("gdpr_passed");
        this.gdprStateFixed = this.storage.getIntPref("gdpr_state_fixed", -1);
        this.limitAdTrackingFixed = this.storage.getBooleanPref("limit_ad_tracking_fixed");
        this.gdprDetection = this.storage.getStringPref("gdpr_detection");
        this.consentAdsVisible = this.storage.getBooleanPref("consent_ads_visible");
        this.lPpRev = this.storage.getStringPref("l_pp_rev");
        this.sPpRev = this.storage.getStringPref("s_pp_rev");
        this.lTermsRev = this.storage.getStringPref("l_terms_rev");
        this.sTermsRev = this.storage.getStringPref("s_terms_rev");
        this.consentEasyState = this.storage.getIntPref("consent_easy_state", 0);
        this.consentAdsState = this.storage.getIntPref("consent_ads_state", 0);
        this.consentEasyDate = this.storage.getLongPref("consent_easy_date");
        this.consentAdsDate = this.storage.getLongPref("consent_ads_date");
        this.consentSent = this.storage.getBooleanPref("consent_sent");
        // The key strings are the stored names, so renaming one leaves values saved under the old
        // key unread.
        this.consentIabString = this.storage.getStringPref("consent_iab_string");
        this.consentCcpaString = this.storage.getStringPref("consent_ccpa_string");
        this.doNotSellOption = this.storage.getBooleanPref("do_not_sell_option");
        this.ccpaDate = this.storage.getLongPref("ccpa_date");
    }
}
