/*
 * Adds two consent values to analytics events, each as 1 or 0. At construction it subscribes on
 * the IO scheduler to the ads-consent stream and the flag stream. Each emission overwrites a
 * field, and fillEvent copies the current values into the event builder. Until a stream emits, its
 * field reads 0.
 */
package app.consent.events

import app.event.AnalyticsEvent
import event.providers.EventPropertyProvider
import app.consent2.ConsentStreams
import app.consent.model.ConsentAdsDto
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

internal class ConsentEventParams(consentApi: ConsentStreams) : EventPropertyProvider {

    private var personalizedAds: Int = 0
    private var lat: Int = 0

    init {
        // keep the latest consent values for the event parameters
        consentApi.observeAdsConsent()
            .doOnNext(
                Consumer<ConsentAdsDto> {
                    // For example, isAdsAllowed true gives personalized_ads = 1.
                    personalizedAds = if (it.isAdsAllowed) 1 else 0
                }
            )
            .subscribeOn(Schedulers.io())
            .subscribe()

        consentApi.observeFlag()
            .doOnNext(
                Consumer<Boolean> {
                    // A true flag gives lat = 1, and false gives 0.
                    lat = if (it) 1 else 0
                }
            )
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    override fun fillEvent(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder) {
        eventBuilder.apply {
            putInt("personalized_ads", personalizedAds)
            putInt("lat", lat)
        }
    }
}
