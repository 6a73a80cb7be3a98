package app.consent2;

import app.consent.model.ConsentAdsDto;
import app.consent.model.ConsentAdsIabDto;
import u.b.m;

/**
 * Streams that expose ads consent, IAB ads consent and a boolean flag to subscribers.
 */
public interface ConsentStreams {
    m<ConsentAdsDto> observeAdsConsent();

    m<ConsentAdsIabDto> observeAdsIabConsent();

    m<Boolean> observeFlag();
}
