/*
 * Copies the Adjust activity state's time spent, in seconds, and its session count into each
 * event's params. It calls getState() on every enrich.
 */
package analytics.ets.common

import android.os.Bundle
import com.adjust.sdk.ActivityStateProvider
import e.a.e.a.sync.EtsEvent

/**
 * Enriches event with session amount and time.
 */
internal class SessionStatsEnricher(private val adjustActivityStateProvider: ActivityStateProvider) :
    EventEnricher {

    override fun enrich(event: EtsEvent) {
        adjustActivityStateProvider.getState().run {
            event.params.run {
                putLong("time_spent", timeSpentSeconds)
                putInt("session_count", sessionCount)
            }
        }
    }
}
