package app.consent2;

import app.consent.model.ConsentAdsIabDto;

/**
 * Shared combiner instance for the six-source detailed state stream.
 */
public final class StateCombiner implements io.reactivex.functions.Function6<Integer, Integer, Boolean, Boolean, String, String, ConsentAdsIabDto> {
    public static final StateCombiner INSTANCE = new StateCombiner();

    /**
     * Applies, ads state, limit-ad-tracking, do-not-sell, the IAB consent string and the CCPA
     * string, in the order the manager combines them.
     */
    @Override
    public final ConsentAdsIabDto apply(Integer applies, Integer consentAds, Boolean lat, Boolean dnso, String consentString, String usPrivacyString) {
        return new ConsentAdsIabDto(applies, consentAds, lat, dnso, consentString, usPrivacyString);
    }
}
