/*
 * Extends the analytics event contract with a revenue amount and the currency code it is in.
 */
package app.event

interface AdRevenueEvent : AnalyticsEvent {
  fun getRevenue(): Double

  fun getCurrency(): String

  companion object {
    const val REVENUE_ZERO = 0
  }
}
