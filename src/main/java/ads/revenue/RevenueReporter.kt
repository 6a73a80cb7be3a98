package ads.revenue

/**
 * Sink for accumulated ad revenue.
 */
internal interface RevenueReporter {
    /**
     * Reports revenue to analytics.
     * @param value Revenue value in $.
     */
    fun reportRevenue(value: Double)
}
