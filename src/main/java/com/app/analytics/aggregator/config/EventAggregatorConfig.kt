/*
 * Holds the aggregator's flush interval in seconds, used as FlushTimer's period.
 */
package com.app.analytics.aggregator.config

data class EventAggregatorConfig(val flushIntervalSec: Int)
