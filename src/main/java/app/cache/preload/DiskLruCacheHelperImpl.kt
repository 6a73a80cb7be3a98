package app.cache.preload

import android.content.Context
import com.hyprmx.android.sdk.utility.HyprMXLog
import image.cache.CacheStatus
import image.cache.FileUtils
import java.io.File
import java.io.IOException
import java.io.InputStream
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

class DiskLruCacheHelperImpl {

    private var diskLruCache: CacheStatus? = null

    /**
     * An uninitialized cache is initialized and reported as not cleared.
     */
    private suspend fun clearCache() = if (!isInitialized()) {
        initialize()
        false
    } else {
        try {
            diskLruCache?.let {
                synchronized(it) {
                    it.checkNotClosed()
                    it.trimToSize()
                    it.journalWriter.flush()
                }
            }
            diskLruCache?.let {
                it.close()
                FileUtils.deleteContents(it.directory)
            }
            diskLruCache?.close()
            HyprMXLog.d("DiskLRUCache cleared")
            // Reinitialized on both success and failure, leaving a usable cache afterwards.
            initialize()
            true
        } catch (e: IOException) {
            HyprMXLog.e("Exception clearing DiskLruCache", e)
            initialize()
            false
        }
    }

    private suspend fun containsKey(key: String): Boolean = if (!isInitialized()) {
        false
    } else {
        try {
            diskLruCache?.get(key)
        } catch (e: Exception) {
            HyprMXLog.e("Failed to get from DiskLruCache: ${e.message}")
            return false
        }?.let {
            // The snapshot is closed at once; only its existence matters.
            it.close()
            true
        } ?: false
    }


    /**
     * Entry index 0 as a file, e.g. key "abc" gives "<filesDir>/hyprmx_cache/abc.0".
     */
    private fun cachePath(context: Context, key: String) = StringBuilder()
        .append(
            File("${context.filesDir.path}${File.separator}hyprmx_cache")
        )
        .append(File.separator)
        .append(key)
        .append(".0")
        .toString()

    private suspend fun getSize(key: String) = if (!isInitialized()) {
        0L
    } else {
        try {
            diskLruCache?.get(key)
        } catch (e: Exception) {
            HyprMXLog.e("Failed to get key, $key, from DiskLruCache", e)
            null
        }?.use { it.lengths[0] } ?: 0L
    }

    private suspend fun writeStream(
        stream: InputStream,
        key: String,
    ): Boolean = if (!isInitialized()) {
        // The stream is closed on every path, so callers never close it themselves.
        stream.close()
        false
    } else {
        stream.use {
            var editor: CacheStatus.Editor? = null

            try {
                try {
                    editor = diskLruCache?.edit(key, -1)
                    editor?.let { e ->
                        val fileOutputStream = e.newOutputStream(0).buffered()
                        fileOutputStream.use { out ->
                            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                            var len: Int
                            // copy until the stream ends or the coroutine is cancelled
                            while (it.read(buffer).also { len = it } >= 0 && coroutineContext.isActive) {
                                out.write(buffer, 0, len)
                            }
                            // True only when the loop stopped at end of stream with the coroutine
                            // still active; a cancelled copy yields false.
                            coroutineContext.isActive
                        }
                    } ?: false
                } catch (e: Exception) {
                    HyprMXLog.e("Unable to finish writing to DiskLruCache with exception: ${e.message}")
                    false
                } finally {
                    // Commit runs even after an exception or cancellation; if the editor then
                    // reports errors, this return overrides any earlier result with false.
                    editor?.commit()
                    if (editor?.hasErrors == true) {
                        HyprMXLog.e("There was an error during writing to the disk. key: $key")
                        return false
                    }
                }
            } catch (e: Exception) {
                HyprMXLog.e("Unable to put to DiskLruCache with exception: ${e.message}")
                try {
                    // Failures while aborting are ignored; the write still reports false.
                    editor?.abort()
                } catch (io: IOException) {
                }
                false
            }
        }
    }

    private suspend fun removeKey(key: String) = if (!isInitialized()) {
        false
    } else {
        try {
            diskLruCache?.remove(key) ?: false
        } catch (e: IOException) {
            HyprMXLog.e("Exception removing $key from disk cache", e)
            false
        }
    }
}
