/*
 * Returns each dependency exactly as it was passed to the constructor. The context is kept private
 * and exposes nothing through the interface.
 */
package controller.di

import bidding.AdapterSource
import bid.attempt.BidAttemptLogger
import android.content.Context
import app.util.lazy.TimeProvider

internal class ControllerDiImpl(
    private val context: Context,
    override val logger: BidAttemptLogger,
    override val adapterFactory: AdapterSource,
    override val calendar: TimeProvider
) : ControllerDi
