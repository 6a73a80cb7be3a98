/*
 * Sends each revenue value to analytics as an "ads_value" revenue event in USD with no extra
 * parameters.
 */
package ads.revenue

import analytics.core.Analytics
import app.event.RevenueEventImpl
import android.os.Bundle

internal class AdRevenueReporter(private val analytics: Analytics) :
    RevenueReporter {

    override fun reportRevenue(value: Double) {
        RevenueEventImpl("ads_value", Bundle(), value, "USD")
            .dispatchTo(analytics)
    }
}
