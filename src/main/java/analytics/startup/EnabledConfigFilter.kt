/*
 * Lets a config continue down the startup chain only when it is enabled.
 */
package analytics.startup

import io.reactivex.functions.Predicate
import serverevents.config.ServerEventsConfig

internal object EnabledConfigFilter : Predicate<ServerEventsConfig> {
    override fun test(config: ServerEventsConfig): Boolean = config.isEnabled
}
