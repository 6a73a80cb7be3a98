/*
 * Logger singleton whose debug messages the analytics startup chain writes through.
 */
package analytics.module

import app.logging.AbstractLogger

internal object AnalyticsModule : AbstractLogger(
    tag = "AnalyticsModule",
    loggerNamespace = "com.lorrafen.analytics"
)
