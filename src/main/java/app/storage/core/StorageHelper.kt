/*
 * Locates the core JS file under the app's files directory and exposes read, write, delete and
 * version-check operations on it, most of them delegating to a small helper that receives this
 * instance. The path is built once on the IO dispatcher, creating the directory if needed, and
 * then kept in a field.
 */
package app.storage.core

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StorageHelper(internal val context: Context) : StorageContract {

    /**
     * Null until the first getCoreJSFilePath call, which fills it for later calls.
     */
    private var coreJSFilePath: String? = null
    suspend fun getCoreJSFilePath(): String {
        return withContext(Dispatchers.IO) {
            coreJSFilePath ?: run {
                val jsDirectoryPath = context.filesDir.absolutePath + "/hyprMX_js"
                val jsDirectory = File(jsDirectoryPath)
                if (!jsDirectory.exists()) {
                    jsDirectory.mkdirs()
                }
                coreJSFilePath = jsDirectoryPath + "/hyprMX_sdk_core.js"
                coreJSFilePath!!
            }
        }
    }

    suspend fun isCoreJSFileExist(): Boolean {
        val coreJSFilePath = getCoreJSFilePath()
        return File(coreJSFilePath).exists()
    }

    suspend fun sharedJsVersionCheck() = SharedJsVersionCheck(this).deleteSharedJsIfSdkVersionUpdated()

    suspend fun readCoreJS(): String = CoreJsReader(this).getCoreJsFromFile()

    suspend fun writeCoreJS(coreJS: String): Boolean = writeToCoreJSFile(coreJS)

    suspend fun deleteCoreJs(): Boolean = CoreJsDeleter(this).deleteCoreJsFile()
}
