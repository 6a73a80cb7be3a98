package app.cache.preload

import android.content.Context
import com.hyprmx.android.sdk.utility.HyprMXLog
import image.cache.CacheStatus
import java.io.File
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Every operation falls back to a neutral result (null, false or 0) while the cache is absent, so
 * a failed open never surfaces as an exception to callers.
 */
class DiskLruCacheHelperImpl(private val context: Context) : CacheStateHolder {
    private var diskLruCache: CacheStatus? = null
    private val mutex = Mutex()

    @Synchronized
    suspend fun initialize() = withContext(Dispatchers.IO) {
        // The directory sits under the app's private files storage, so no storage permission is
        // needed.
        val cacheDir = File(context.filesDir.path + File.separator + "hyprmx_cache")
        try {
            // An IOException here leaves the cache null instead of propagating, which puts every
            // later call into its fallback path.
            diskLruCache = CacheStatus.open(cacheDir, 1, 1, 0L)
            HyprMXLog.d("DiskLRUCache created successfully")
        } catch (e: IOException) {
            HyprMXLog.e("Unable to create DiskLruCache", e)
            diskLruCache = null
        }
    }

    override fun close() {
        diskLruCache?.close()
    }

    suspend fun getFilePathDiskCache(key: String, context: Context): String? {
        // The mutex serialises every cache access, so a lookup never interleaves with put, remove
        // or clear.
        return mutex.withLock {
            withContext(Dispatchers.IO) {
                diskLruCache?.getFile(key)?.path
            }
        }
    }

    @Synchronized
    suspend fun putToDiskCache(key: String, stream: InputStream): Boolean {
        return mutex.withLock {
            withContext(Dispatchers.IO) {
                diskLruCache?.put(key, stream) ?: false
            }
        }
    }

    @Synchronized
    suspend fun containsKeyDiskCache(key: String): Boolean {
        return mutex.withLock {
            withContext(Dispatchers.IO) {
                diskLruCache?.containsKey(key) ?: false
            }
        }
    }

    @Synchronized
    suspend fun clearAllCache(): Boolean {
        return mutex.withLock {
            withContext(Dispatchers.IO) {
                diskLruCache?.clear() ?: false
            }
        }
    }

    @Synchronized
    suspend fun removeFromDiskCache(key: String): Boolean {
        return mutex.withLock {
            withContext(Dispatchers.IO) {
                diskLruCache?.remove(key) ?: false
            }
        }
    }

    @Synchronized
    suspend fun getLength(key: String): Long {
        return mutex.withLock {
            withContext(Dispatchers.IO) {
                 // A missing entry and an absent cache both become 0 through the elvis below.
                 diskLruCache?.getLength(key)
            }
        } ?: 0
    }

    @Synchronized
    suspend fun isInitialized(): Boolean =
        withContext(Dispatchers.IO) {
            // This is false both before a successful initialize and after close.
            diskLruCache?.isClosed() == false
        }
}
