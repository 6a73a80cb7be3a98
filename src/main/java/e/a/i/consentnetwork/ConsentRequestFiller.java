/*
 * Fills a consent payload in place before it is sent. It first sets the app, build, OS and
 * ads-module versions from device info, then builds the consent_easy and consent_ads sections from
 * stored preferences. In the ads section, a fixed GDPR state or fixed limit-tracking flag, when
 * set, takes precedence over the regular value. Dates use the shape yyyy-MM-ddTHH:mm:ss followed
 * by a numeric offset such as +0100.
 */
package e.a.i.consentnetwork;

import com.f2prateek.rx.preferences2.Preference;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

import app.consent2.TermsFileUtils;
import consent.dto.ConsentPayload;
import app.consent.storage.ConsentPreferences;
import app.network.device.DeviceInfo;

import io.reactivex.functions.Consumer;

public final class ConsentRequestFiller implements Consumer<ConsentPayload> {
    public final ConsentContext context;
    public final ConsentPreferences preferences;

    public ConsentRequestFiller(ConsentContext context, ConsentPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    @Override
    public void accept(ConsentPayload payload) {
        final DeviceInfo deviceInfo = context.deviceInfo;
        payload.setAppVersion(deviceInfo.getAppVersion());
        payload.setBuildNumber(deviceInfo.getVersionCode());
        payload.setOsVersion(deviceInfo.getOsVersion());
        payload.setAdsModuleVersion(deviceInfo.getSdkVersion());

        // The stored integer state is turned into text by TermsFileUtils.describeConsent.
        payload.putConsentEasy("state",
                TermsFileUtils.describeConsent((Integer) ((Preference) preferences.consentEasyState).get()));
        // Unlike the gdpr and ccpa dates below, this one is formatted even when the stored value
        // is 0, which yields the epoch start in the device's zone rather than an empty string.
        final String easyDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
                .format(new Date((Long) ((Preference) preferences.consentEasyDate).get()));
        payload.putConsentEasy("date", easyDate);
        // pp_rev and t_rev echo the revisions that ResponseStoreConsumer saved from the previous
        // server response.
        payload.putConsentEasy("pp_rev", (String) ((Preference) preferences.lPpRev).get());
        payload.putConsentEasy("t_rev", (String) ((Preference) preferences.lTermsRev).get());

        // A set fixed value wins. For example, gdprStateFixed 1 with gdprState 0 sends applies
        // "1"; once ResponseStoreConsumer deletes the fixed value, gdprState is used.
        final int applies = ((Preference) preferences.gdprStateFixed).isSet() ?
                (Integer) ((Preference) preferences.gdprStateFixed).get()
                : (Integer) ((Preference) preferences.gdprState).get();
        final boolean limitTracking = ((Preference) preferences.limitAdTrackingFixed).isSet() ?
                (Boolean) ((Preference) preferences.limitAdTrackingFixed).get()
                : (Boolean) ((Preference) preferences.limitAdTracking).get();
        payload.putConsentAds("applies", String.valueOf(applies));
        // The boolean is sent as "1" or "0".
        payload.putConsentAds("limit_ad_tracking", String.valueOf(limitTracking ? 1 : 0));

        // LinkedHashMap keeps state before date in iteration order.
        final LinkedHashMap<String, String> gdpr = new LinkedHashMap<>();
        gdpr.put("state", TermsFileUtils.describeConsent((Integer) ((Preference) preferences.consentAdsState).get()));
        final long gdprTime = (Long) ((Preference) preferences.consentAdsDate).get();
        // A non-positive stored time means no date and is sent as "".
        final String gdprDate = gdprTime > 0 ?
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
                        .format(new Date(gdprTime))
                : "";
        gdpr.put("date", gdprDate);
        payload.putConsentAdsMap("gdpr", gdpr);

        final LinkedHashMap<String, String> ccpa = new LinkedHashMap<>();
        // doNotSellOption true gives "rejected" and false gives "accepted"; if it was never set,
        // the state is "unknown".
        ccpa.put("state", ((Preference) preferences.doNotSellOption).isSet() ?
                ((Boolean) ((Preference) preferences.doNotSellOption).get() ? "rejected" : "accepted")
                : "unknown");
        final long ccpaTime = (Long) ((Preference) preferences.ccpaDate).get();
        final String ccpaDate = ccpaTime > 0 ?
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
                        .format(new Date(ccpaTime))
                : "";
        ccpa.put("date", ccpaDate);
        payload.putConsentAdsMap("ccpa", ccpa);
    }
}
