/*
 * Logs at debug level whether each config passing through the startup chain is enabled.
 */
package analytics.startup

import analytics.module.AnalyticsModule
import io.reactivex.functions.Consumer
import serverevents.config.ServerEventsConfig

internal object ConfigLogConsumer : Consumer<ServerEventsConfig> {
    override fun accept(t: ServerEventsConfig) {
        AnalyticsModule.d { "Config is " + if (t.isEnabled) "enabled" else "disabled" }
    }
}
