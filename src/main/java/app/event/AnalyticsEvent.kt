/*
 * Defines a named, timestamped event that carries its data in a Bundle. Its builder collects
 * params through ParamsBuilder and wraps them in an AnalyticsEvent2.
 */
package app.event

import analytics.core.EventListener
import android.os.Bundle

/** A named tracking event with its data. */
interface AnalyticsEvent {

  /** Creation time in milliseconds. */
  val timestamp: Long

  val name: String

  val data: Bundle

  fun isValid(): Boolean

  fun dispatchTo(listener: EventListener)

  class AnalyticsEventBuilder(
    val name: String,
    data: Bundle = Bundle()
  ) : ParamsBuilder<AnalyticsEventBuilder>(data) {
    // Passes the builder's own Bundle straight to the event, so puts made on this builder after
    // build still change the built event's data.
    fun build(): AnalyticsEvent {
      return AnalyticsEvent2(name, params)
    }

    override fun self(): AnalyticsEventBuilder = this
  }

  companion object {
    const val ZERO = 0
  }
}
