/*
 * Pairs an analytics event with its routing metadata, and Kotlin delegation forwards each
 * interface member to one of the two parts. CustomEventBuilder gathers params, target services, an
 * adjustToken and flags. Its build wraps the params in AnalyticsEvent2 and the rest in EventInfo2.
 * isValid and dispatchTo are overridden so the helpers get this combined object as receiver rather
 * than the inner event.
 */
package app.event

import analytics.core.EventListener
import android.os.Bundle
import app.foreground.deliverTo
import app.foreground.hasData

/** An [AnalyticsEvent] combined with its [EventInfo]. */
class Event(
  val event: AnalyticsEvent,
  private val eventInfo: EventInfo
) : AnalyticsEvent by event, EventInfo by eventInfo {

  override fun isValid(): Boolean = hasData()

  override fun dispatchTo(listener: EventListener) = deliverTo(
    listener = listener
  )

  /**
   * Compares both parts, so two events that share an inner event but differ in services or flags
   * are unequal.
   */
  override fun equals(other: Any?) = (this === other) ||
    (other is Event && event == other.event && eventInfo == other.eventInfo)

  override fun hashCode() = event.hashCode() * 31 + eventInfo.hashCode()

  override fun toString(): String =
    "CustomEvent(event=$event, eventInfo=$eventInfo)"

  class CustomEventBuilder(
    name: String,
    data: Bundle = Bundle(),
    val services: MutableSet<String> = mutableSetOf<String>(),
    var adjustToken: String? = null,
    var gdprEvent: Boolean = false,
    var aggregate: Boolean = false,
    var immediate: Boolean = false,
    var adEvent: Boolean = false
  ) : ParamsBuilder<CustomEventBuilder>(data) {

    val name: String = name

    /**
     * The services set is passed by reference into EventInfo2, so calling addService after build
     * also changes the built event's services.
     */
    fun build(): Event {
      return Event(
        AnalyticsEvent2(name, params), EventInfo2(
          services,
          adjustToken,
          gdprEvent,
          aggregate,
          immediate,
          adEvent
        )
      )
    }

    /** Adds [service] to the target services. */
    fun addService(service: String): CustomEventBuilder {
      services.add(service)
      return this
    }

    override fun self(): CustomEventBuilder = this
  }
}
