/*
 * Shared logger object; DatabaseMigrator reports migration errors through it.
 */
package analytics.ets.module

import app.logging.AbstractLogger

internal object EtsTrackerModule : AbstractLogger("EtsTrackerModule", "com.example.analytics.ets")
