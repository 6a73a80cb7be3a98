/*
 * Declares three observable streams, for ads consent, IAB ads consent and a boolean flag, for
 * consumers to subscribe to.
 */
package app.consent2;

import app.consent.model.ConsentAdsDto;
import app.consent.model.ConsentAdsIabDto;
import io.reactivex.Observable;

public interface ConsentStreams {
    Observable<ConsentAdsDto> observeAdsConsent();

    Observable<ConsentAdsIabDto> observeAdsIabConsent();

    Observable<Boolean> observeFlag();
}
