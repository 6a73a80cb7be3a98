/*
 * Finds the process name by matching the given pid among the running app processes that
 * ActivityManager reports.
 */
package app.process

import android.app.ActivityManager
import android.content.Context

class ActivityManagerProcessName : ProcessNameProvider {

    override fun getProcessName(
        context: Context,
        pid: Int
    ): String {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        // A null process list or no matching pid yields an empty string.
        return activityManager
            .runningAppProcesses
            ?.firstOrNull { pid == it.pid  }
            ?.processName
            ?: ""
    }
}
