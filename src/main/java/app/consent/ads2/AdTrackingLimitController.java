/*
 * Reads the device's limit-ad-tracking flag from advertising ID info, falling back to the
 * persisted boolean.
 */
package app.consent.ads2;

import e.a.identity.AppIdentity;

import com.f2prateek.rx.preferences2.Preference;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

public class AdTrackingLimitController extends PersistedValueBase<Boolean> {
    public final AppIdentity config;

    public AdTrackingLimitController(AppIdentity appIdentity, Preference<Boolean> valuePreference, Preference<Boolean> enabledPreference) {
        super(valuePreference, enabledPreference);
        this.config = appIdentity;
    }

    // Falls back to the stored value, or false, when the lookup fails or times out.
    public Single<Boolean> observeLimitAdTracking() {
        // The timeout is getStateCode seconds: 1 when the enabled preference is true, 3 otherwise.
        // The fallback item is read from the preference when this method is called, not when the
        // error occurs.
        return this.config.createAdInfoSingle().map(AdvertisingIdClient.Info::isLimitAdTrackingEnabled).timeout(getStateCode(), TimeUnit.SECONDS).doOnError(Throwable::getMessage).onErrorReturnItem(this.valueSource.isSet() ? this.valueSource.get() : Boolean.FALSE);
    }
}
