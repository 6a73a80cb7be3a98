/*
 * Reads the whole core JS file at the helper's path, returning null after logging if the file is
 * missing; other I/O errors reach the caller.
 */
package app.storage.core

import com.hyprmx.android.sdk.utility.HyprMXLog
import java.io.File
import java.io.FileNotFoundException

internal suspend fun StorageHelper.readCoreJSFile(): String? {
    val coreJSFilePath = getCoreJSFilePath()
    val file = File(coreJSFilePath)
    return try {
        file.bufferedReader().use {
            it.readText()
        }
    } catch (exception: FileNotFoundException) {
        HyprMXLog.e("Error reading file for path $coreJSFilePath", exception)
        null
    }
}
