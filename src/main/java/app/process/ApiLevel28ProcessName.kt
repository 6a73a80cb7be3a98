/*
 * Returns the current process name from the platform call available on API 28 and above; the pid
 * argument is not used.
 */
package app.process

import android.annotation.TargetApi
import android.app.Application
import android.content.Context
import android.os.Build

@TargetApi(Build.VERSION_CODES.P)
class ApiLevel28ProcessName : ProcessNameProvider {

    override fun getProcessName(
        context: Context,
        pid: Int
    ): String {
        return Application.getProcessName()
    }
}
