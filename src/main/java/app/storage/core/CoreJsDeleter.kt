/*
 * Deletes the core JS file at the storage helper's path, returning false when it is missing, not
 * deleted, or a SecurityException is thrown.
 */
package app.storage.core

import com.hyprmx.android.sdk.utility.HyprMXLog
import java.io.File

class CoreJsDeleter(private val storage: StorageHelper) {

    suspend fun deleteCoreJsFile(): Boolean {
        val coreJSFilePath = storage.getCoreJSFilePath()
        val coreJsFile = File(coreJSFilePath)
        return try {
            coreJsFile.delete()
        } catch (securityException: SecurityException) {
            HyprMXLog.e("Failed to delete core JS file", securityException)
            false
        }
    }
}
