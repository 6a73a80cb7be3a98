package app.consent.storage;

import android.content.Context;

import com.f2prateek.rx.preferences2.Preference;

/**
 * Names every consent preference on one storage; keys must stay stable, since renaming one loses
 * values already saved.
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
        this.storage = new ConsentStorage(context);
        // -1 marks a GDPR state that was never stored, matching the -1 display mapping in
        // AdTimerController.
        this.gdprState = this.storage.getIntegerPreference("gdpr_state", -1);
        this.limitAdTracking = this.storage.getBooleanPreference("limit_ad_tracking");
        this.gdprPassed = this.storage.getBooleanPreference("gdpr_passed");
        // Also defaults to -1, separately from the detected state.
        this.gdprStateFixed = this.storage.getIntegerPreference("gdpr_state_fixed", -1);
        this.limitAdTrackingFixed = this.storage.getBooleanPreference("limit_ad_tracking_fixed");
        this.gdprDetection = this.storage.getStringPreference("gdpr_detection");
        this.consentAdsVisible = this.storage.getBooleanPreference("consent_ads_visible");
        this.lPpRev = this.storage.getStringPreference("l_pp_rev");
        this.sPpRev = this.storage.getStringPreference("s_pp_rev");
        this.lTermsRev = this.storage.getStringPreference("l_terms_rev");
        this.sTermsRev = this.storage.getStringPreference("s_terms_rev");
        // Both consent states default to 0 when unset.
        this.consentEasyState = this.storage.getIntegerPreference("consent_easy_state", 0);
        this.consentAdsState = this.storage.getIntegerPreference("consent_ads_state", 0);
        this.consentEasyDate = this.storage.getLongPreference("consent_easy_date");
        this.consentAdsDate = this.storage.getLongPreference("consent_ads_date");
        this.consentSent = this.storage.getBooleanPreference("consent_sent");
        this.consentIabString = this.storage.getStringPreference("consent_iab_string");
        this.consentCcpaString = this.storage.getStringPreference("consent_ccpa_string");
        this.doNotSellOption = this.storage.getBooleanPreference("do_not_sell_option");
        this.ccpaDate = this.storage.getLongPreference("ccpa_date");
    }
}
