/*
 * Writes content to the core JS file on the IO dispatcher by running a WriteToFileJob as the
 * coroutine block and returning its Boolean result.
 */
package app.storage.core

import com.hyprmx.android.sdk.utility.HyprMXLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun StorageHelper.writeToCoreJSFile(content: String): Boolean {
    HyprMXLog.d("writetoCoreJSFile")
    val coreJSFilePath = getCoreJSFilePath()
    // The job is cast to a suspending CoroutineScope block so withContext can run it directly.
    return withContext(Dispatchers.IO, WriteToFileJob(coreJSFilePath, content, null) as suspend CoroutineScope.() -> Boolean)
}
