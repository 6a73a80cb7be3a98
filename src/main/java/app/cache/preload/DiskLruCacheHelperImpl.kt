/*
 * Wraps a CacheStatus disk cache kept in the "hyprmx_cache" folder under the app's files
 * directory, and offers suspend calls to look up, write, size, remove and clear entries. Each
 * public entry point except initialize, close and isInitialized takes one shared Mutex and then
 * moves to Dispatchers.IO, so those calls run one at a time per instance. The private helpers
 * first check isInitialized and return false, null or 0 when the cache is not open. initialize
 * must succeed before any other call can do real work. Clearing closes the cache, deletes the
 * folder's contents and opens it again.
 */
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class DiskLruCacheHelperImpl(private val context: Context) : CacheStateHolder {
    /**
     * Stays null when opening fails, and every helper treats that the same as a closed cache.
     */
    var diskLruCache: CacheStatus? = null
    private val mutex = Mutex()

    suspend fun initialize() = withContext(Dispatchers.IO) {
        val cacheDir = File(context.filesDir.path + File.separator + "hyprmx_cache")
        try {
            diskLruCache = CacheStatus.open(cacheDir, 1, 1, 0L)
            HyprMXLog.d("DiskLRUCache created successfully")
        } catch (e: IOException) {
            HyprMXLog.e("Unable to create DiskLruCache", e)
            // Resetting to null on failure makes isInitialized report false rather than keep a
            // previous instance.
            diskLruCache = null
        }
    }

    override fun close() {
        diskLruCache?.close()
    }

    /**
     * The path is built from the context passed here, not the constructor's, and names entry file
     * "<key>.0". It is returned only when containsKey finds the entry.
     */
    suspend fun getFilePathDiskCache(key: String, context: Context): String? {
        return mutex.withLock {
            withContext(Dispatchers.IO) {
                if (containsKey(key)) cachePath(context, key) else null
            }
        }
    }

    suspend fun putToDiskCache(key: String, stream: InputStream): Boolean {
        return mutex.withLock {
            withContext(Dispatchers.IO) {
                writeStream(stream, key)
            }
        }
    }

    suspend fun containsKeyDiskCache(key: String): Boolean {
        return mutex.withLock {
            withContext(Dispatchers.IO) {
                containsKey(key)
            }
        }
    }

    suspend fun clearAllCache(): Boolean {
        return mutex.withLock {
            withContext(Dispatchers.IO) {
                clearCache()
            }
        }
    }

    suspend fun removeFromDiskCache(key: String): Boolean {
        return mutex.withLock {
            withContext(Dispatchers.IO) {
                removeKey(key)
            }
        }
    }

    suspend fun getLength(key: String): Long {
        return mutex.withLock {
            withContext(Dispatchers.IO) {
                 getSize(key)
            }
        } ?: 0
    }

    suspend fun isInitialized(): Boolean =
        withContext(Dispatchers.IO) {
            // Gives false both when the field is null and when the cache reports it is closed.
            diskLruCache?.isClosed() == false
        }



    /**
     * When the cache is not open, this only tries to open it and returns false without deleting
     * anything.
     */
    private suspend fun clearCache() = if (!isInitialized()) {
        initialize()
        false
    } else {
        try {
            diskLruCache?.let {
                // Locks on the cache object so trimming and flushing the journal do not overlap
                // other work synchronized on it.
                synchronized(it) {
                    it.checkNotClosed()
                    it.trimToSize()
                    it.journalWriter.flush()
                }
            }
            diskLruCache?.let {
                // Closes the cache before its directory contents are deleted.
                it.close()
                FileUtils.deleteContents(it.directory)
            }
            diskLruCache?.close()
            HyprMXLog.d("DiskLRUCache cleared")
            // Reopening over the emptied directory leaves a fresh empty cache. The catch branch
            // reopens too, so a failed clear still leaves a usable cache when possible.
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
            // Only whether the entry exists matters. A snapshot that is found is closed at once,
            // and a lookup exception is logged and counted as absent.
            diskLruCache?.get(key)
        } catch (e: Exception) {
            HyprMXLog.e("Failed to get from DiskLruCache: ${e.message}")
            null
        }?.let {
            it.close()
            true
        } ?: false
    }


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
            // The snapshot's length at index 0 is the size of the single stored file, and use
            // closes the snapshot. A missing key or a failed lookup yields 0, for example after
            // removeFromDiskCache.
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
        // The caller's stream is closed on every path: here when the cache is not open, otherwise
        // by use below.
        stream.close()
        false
    } else {
        stream.use {
            var editor: CacheStatus.Editor? = null
            var completed = false

            try {
                try {
                    // A null editor makes the let skip and the result false, and nothing is
                    // committed.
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
                            // Cancellation during the copy leaves completed false, so the finally
                            // block aborts the partial entry.
                            completed = coroutineContext.isActive
                            completed
                        }
                    } ?: false
                } catch (e: Exception) {
                    HyprMXLog.e("Unable to finish writing to DiskLruCache with exception: ${e.message}")
                    false
                } finally {
                    // Commit runs only after a complete copy; an exception or cancellation aborts
                    // the edit. If the editor then reports errors, this return overrides any
                    // earlier result with false.
                    if (completed) editor?.commit() else editor?.abort()
                    if (editor?.hasErrors == true) {
                        HyprMXLog.e("There was an error during writing to the disk. key: $key")
                        return false
                    }
                }
            } catch (e: Exception) {
                // Exceptions thrown by commit or abort in the finally block land here. The edit is
                // aborted again, and a further IOException is ignored.
                HyprMXLog.e("Unable to put to DiskLruCache with exception: ${e.message}")
                try {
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
            // Returns whatever remove reports, and false when there is no cache object.
            diskLruCache?.remove(key) ?: false
        } catch (e: IOException) {
            HyprMXLog.e("Exception removing $key from disk cache", e)
            false
        }
    }
}
