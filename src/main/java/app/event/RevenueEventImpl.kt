/*
 * Revenue-bearing event that adds an amount and a currency to the usual name and Bundle. It is
 * timestamped on construction and is checked and dispatched through the same app.foreground
 * helpers as the other events.
 */
package app.event

import analytics.core.EventListener
import android.os.Bundle
import app.foreground.deliverTo
import app.foreground.hasData

data class RevenueEventImpl(
  override val name: String,
  override val data: Bundle,
  private val revenue: Double,
  private val currency: String
) : AdRevenueEvent {
  /**
   * Declared in the class body, so the data-class equals, hashCode and copy ignore it, and a copy
   * gets a fresh time.
   */
  override val timestamp: Long = System.currentTimeMillis()

  override fun getRevenue(): Double = revenue

  override fun getCurrency(): String = currency

  override fun isValid(): Boolean = hasData()

  override fun dispatchTo(listener: EventListener) = deliverTo(
    listener = listener
  )

  override fun toString(): String {
    return "RevenueEventImpl(name=$name, data=$data, revenue=$revenue" +
      ", currency=$currency)"
  }
}
