/*
 * Default event that holds a name and a Bundle and is stamped with the current time when
 * constructed. Validity and dispatch are handed to the extension helpers hasData and deliverTo,
 * with this object as receiver.
 */
package app.event

import analytics.core.EventListener
import android.os.Bundle
import app.foreground.deliverTo
import app.foreground.hasData

/** Default implementation of [AnalyticsEvent]. */
class AnalyticsEvent2(
  override val name: String,
  override val data: Bundle
) : AnalyticsEvent {

  /**
   * Set once at construction and left out of equals and hashCode, so two events with the same name
   * and data are equal even if made at different times.
   */
  override val timestamp: Long = System.currentTimeMillis()

  override fun isValid(): Boolean = hasData()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return other is AnalyticsEvent2 && name == other.name && data == other.data
  }

  override fun hashCode() = name.hashCode() * 31 + data.hashCode()

  override fun dispatchTo(listener: EventListener) = deliverTo(
    listener = listener
  )

  override fun toString(): String {
    return "EventImpl(name=$name, data=$data)"
  }
}
