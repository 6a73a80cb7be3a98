/*
 * One way to name the process with a given pid; callers treat an empty result as unknown.
 */
package app.process

import android.content.Context

interface ProcessNameProvider {

    fun getProcessName(
        context: Context,
        pid: Int
    ): String
}
