/*
 * Supplies controllers with a time source, a bid attempt logger and the bid adapter source.
 */
package controller.di

import bidding.AdapterSource
import bid.attempt.BidAttemptLogger
import app.util.lazy.TimeProvider

/**
 * Dependency container for controllers.
 */
internal interface ControllerDi {

    val calendar: TimeProvider

    val logger: BidAttemptLogger

    val adapterFactory: AdapterSource
}
