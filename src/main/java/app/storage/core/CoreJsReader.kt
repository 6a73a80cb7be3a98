/*
 * Returns the core JS text, preferring the stored file read on the IO dispatcher and falling back
 * to the bundled sdk_core.min.js asset when the file is absent or the read gives null.
 */
package app.storage.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CoreJsReader(private val storage: StorageHelper) {

    private fun readAsset(jsFile: String): String =
        storage.context.assets
            .open(jsFile)
            .bufferedReader()
            .use { it.readText() }

    suspend fun getCoreJsFromFile(): String {
        val jsFile = "sdk_core.min.js"
        return if (!storage.isCoreJSFileExist()) {
            readAsset(jsFile)
        } else {
            withContext(Dispatchers.IO) { storage.readCoreJSFile() }
                ?: readAsset(jsFile)
        }
    }
}
