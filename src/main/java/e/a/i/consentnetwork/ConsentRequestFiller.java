package e.a.i.consentnetwork;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

import e.app.consent.ConsentStates;
import consent.dto.ConsentPayload;
import app.consent.storage.ConsentPreferences;
import app.network.device.DeviceInfo;

import u.b.a0.e_2;

/**
 * Fills the outgoing payload from device info and stored consent preferences.
 */
public final class ConsentRequestFiller implements e_2<ConsentPayload> {
    public final ConsentContext context;
    public final ConsentPreferences preferences;

    public ConsentRequestFiller(ConsentContext context, ConsentPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    @Override
    public void accept(ConsentPayload payload) {
        final DeviceInfo deviceInfo = context.deviceInfo;
        payload.setAppVersion(deviceInfo.appVersion);
        payload.setBuildNumber(deviceInfo.versionCode);
        payload.setOsVersion(deviceInfo.osVersion);
        payload.setAdsModuleVersion(deviceInfo.getSdkVersion());

        payload.putConsentEasy("state",
                ConsentStates.toStateString((Integer) ((e.i.a.a.f) preferences.consentEasyState).b()));
        // Locale.US keeps digits ASCII; Z gives an offset, e.g. 2021-03-04T10:00:00+0000.
        final String easyDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
                .format(new Date((Long) ((e.i.a.a.f) preferences.consentEasyDate).b()));
        payload.putConsentEasy("date", easyDate);
        payload.putConsentEasy("pp_rev", (String) ((e.i.a.a.f) preferences.lPpRev).b());
        payload.putConsentEasy("t_rev", (String) ((e.i.a.a.f) preferences.lTermsRev).b());

        // A fixed value takes precedence over the regular one when present.
        final int applies = ((e.i.a.a.f) preferences.gdprStateFixed).c() ?
                (Integer) ((e.i.a.a.f) preferences.gdprStateFixed).b()
                : (Integer) ((e.i.a.a.f) preferences.gdprState).b();
        final boolean limitTracking = ((e.i.a.a.f) preferences.limitAdTrackingFixed).c() ?
                (Boolean) ((e.i.a.a.f) preferences.limitAdTrackingFixed).b()
                : (Boolean) ((e.i.a.a.f) preferences.limitAdTracking).b();
        payload.putConsentAds("applies", String.valueOf(applies));
        payload.putConsentAds("limit_ad_tracking", String.valueOf(limitTracking ? 1 : 0));

        final LinkedHashMap<String, String> gdpr = new LinkedHashMap<>();
        gdpr.put("state", ConsentStates.toStateString((Integer) ((e.i.a.a.f) preferences.consentAdsState).b()));
        final long gdprTime = (Long) ((e.i.a.a.f) preferences.consentAdsDate).b();
        // Times of 0 or below mean never set and are sent as an empty string.
        final String gdprDate = gdprTime > 0 ?
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
                        .format(new Date(gdprTime))
                : "";
        gdpr.put("date", gdprDate);
        payload.putConsentAdsMap("gdpr", gdpr);

        final LinkedHashMap<String, String> ccpa = new LinkedHashMap<>();
        // Stored true means the user opted out of selling, reported as "rejected"; no value gives
        // "unknown".
        ccpa.put("state", ((e.i.a.a.f) preferences.doNotSellOption).c() ?
                ((Boolean) ((e.i.a.a.f) preferences.doNotSellOption).b() ? "rejected" : "accepted")
                : "unknown");
        final long ccpaTime = (Long) ((e.i.a.a.f) preferences.ccpaDate).b();
        final String ccpaDate = ccpaTime > 0 ?
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
                        .format(new Date(ccpaTime))
                : "";
        ccpa.put("date", ccpaDate);
        payload.putConsentAdsMap("ccpa", ccpa);
    }
}
