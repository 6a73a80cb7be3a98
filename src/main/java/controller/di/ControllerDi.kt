package controller.di

import bidding.AdapterSource
import bid.attempt.BidAttemptLogger
import calendar.CalendarProvider

/**
 * Dependency container for controllers.
 */
internal interface ControllerDi {

    val calendar: CalendarProvider

    val logger: BidAttemptLogger

    /**
     * Supplies the list of bid adapters, such as CompositeBidProvider.
     */
    val adapterFactory: AdapterSource
}
