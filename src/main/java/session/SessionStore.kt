/*
 * Keeps two session counters in SharedPreferences: a total counter and one keyed by the string
 * from context.versionName(). nextSessionIds advances both counters.
 */
package session

import android.content.Context
import androidx.core.content.edit
import app.util.prefs
import app.util.versionName

internal class SessionStore(
    context: Context
) {
    private val processName = context.versionName()
    private val prefs = context.prefs("KVJ5VpNVXuKEA2pL")

    fun getTotalCount(): Int = prefs.getInt(
        KEY_TOTAL_SESSIONS,
        0 // no session stored yet
    )

    fun getProcessCount(): Int = prefs.getInt(
        KEY_PROCESS_SESSIONS + processName,
        0 // no visit stored yet
    )

    /**
     * Increments each counter, writes it and reads it back. For example, stored values 4 and 2
     * yield (5, 3), which SessionImpl uses as its id and vid.
     */
    fun nextSessionIds(): Pair<Int, Int> {
        val newTotal = getTotalCount().inc()
        prefs.edit { putInt(KEY_TOTAL_SESSIONS, newTotal) }
        val finalTotal = getTotalCount()

        val newProcess = getProcessCount().inc()
        prefs.edit { putInt(KEY_PROCESS_SESSIONS + processName, newProcess) }
        val finalProcess = getProcessCount()

        return Pair(finalTotal, finalProcess)
    }

    companion object {
        private const val KEY_PROCESS_SESSIONS = "wemkePJ82HMtV4dE"
        private const val KEY_TOTAL_SESSIONS = "wemkePJ82HMtV4dE"
    }
}
