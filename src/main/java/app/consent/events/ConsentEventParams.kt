package app.consent.events

import analytics.core.event.AnalyticsEvent
import event.providers.EventPropertyProvider
import app.consent2.ConsentStreams
import app.consent.model.ConsentAdsDto
import u.b.a0.Consumer
import u.b.b0.b.Functions
import u.b.f0.Schedulers

internal class ConsentEventParams(consentApi: ConsentStreams) : EventPropertyProvider {

    /**
     * Both values stay 0 until the first emission arrives, so early events report 0.
     */
    private var personalizedAds: Int = 0
    private var lat: Int = 0

    init {
        // keep the latest consent values for the event parameters
        consentApi.observeAdsState()
            .doOnEach(
                Consumer<ConsentAdsDto> {
                    // Stored as 1 or 0 because event parameters are sent as integers.
                    personalizedAds = if (it.isAdsAllowed) 1 else 0
                },
                Functions.d,
                Functions.EMPTY_ACTION,
                Functions.EMPTY_ACTION
            )
            .I(Schedulers.b)
            .F()

        consentApi.observeAcceptedFlag()
            .doOnEach(
                Consumer<Boolean> {
                    // lat mirrors the accepted flag: true gives 1, false gives 0.
                    lat = if (it) 1 else 0
                },
                Functions.d,
                Functions.EMPTY_ACTION,
                Functions.EMPTY_ACTION
            )
            .I(Schedulers.b)
            .F()
    }

    /**
     * Reads whatever values were last received; it never waits for the streams.
     */
    override fun fillEvent(eventBuilder: AnalyticsEvent.Builder) {
        eventBuilder.apply {
            param("personalized_ads", personalizedAds)
            param("lat", lat)
        }
    }
}
