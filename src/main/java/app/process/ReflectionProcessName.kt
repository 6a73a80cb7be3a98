/*
 * Gets the current process name by calling the static currentProcessName method of
 * android.app.ActivityThread through reflection; pid is ignored.
 */
package app.process

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("PrivateApi")
class ReflectionProcessName : ProcessNameProvider {

    override fun getProcessName(
        context: Context,
        pid: Int
    ): String {
        return Class
            .forName("android.app.ActivityThread")
            .getMethod("currentProcessName")
            .invoke(null) as String
    }
}
