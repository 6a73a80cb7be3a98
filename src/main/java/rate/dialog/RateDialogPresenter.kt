/*
 * Turns the dialog's user actions into settings changes, analytics events tagged with the given
 * version, and integers pushed to RateManager's subject: 3 for rate, 4 for later, 2 for dismiss.
 */
package rate.dialog

import io.reactivex.subjects.PublishSubject
import rate.event.EventLogger
import rate.event.PopupEvent
import rate.settings.RateSettings

internal class RateDialogPresenter(
    private val settings: RateSettings,
    private val logger: EventLogger,
    private val callbackSubject: PublishSubject<Int>,
    private val version: String
) : RateDialogCallbacks {

    override fun onRate() {
        // Marking rated makes shouldShowRate return false from now on.
        settings.setRated(true)
        logger.logEvent(PopupEvent.rate_popup_shown_rate, version)

        callbackSubject.onNext(3)
    }

    override fun onRateLater() {
        logger.logEvent(PopupEvent.rate_popup_shown_later, version)

        callbackSubject.onNext(4)
    }

    override fun onDismiss() {
        callbackSubject.onNext(2)
    }
}
