/*
 * open rebuilds the cache from the files on disk and appends an OPEN line. edit logs DIRTY and
 * returns an Editor whose streams write temporary files; commit renames them into place, records
 * each length, adjusts size, logs CLEAN and trims, while abort deletes them and logs REMOVE. get
 * logs READ and returns a copy of the lengths. All of these lock on the cache instance, and the
 * access-ordered map makes trimming drop the least recently used entry first.
 */
package image.cache

import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.Writer

/**
 * The offer SDK's disk cache: each entry is [valueCount] files `<key>.<index>` in [directory]. An edit
 * writes `<key>.<index>.tmp` and becomes readable on commit. The journal records the operations; a
 * cache opened over an existing journal carries its time as [timestamp] (0 for a new cache).
 * Entries are dropped eldest first past [maxSize] bytes (0: no limit).
 */
class CacheStatus private constructor(
    val directory: File,
    private val valueCount: Int,
    private val maxSize: Long
) : Closeable {
    lateinit var journalWriter: Writer
    var timestamp = 0L
        private set
    /**
     * Access order: each get or put moves the key to the end, so the first key is the least
     * recently used; values hold one length per index.
     */
    private val entries = LinkedHashMap<String, LongArray>(0, 0.75f, true)
    private var size = 0L
    private var closed = false

    fun isClosed() = closed

    fun checkNotClosed() {
        if (closed) throw IllegalStateException("cache is closed")
    }

    @Synchronized
    fun get(key: String): Snapshot? {
        checkNotClosed()
        val lengths = entries[key] ?: return null
        journalWriter.append("READ $key\n")
        return Snapshot(key, lengths.copyOf())
    }

    @Synchronized
    fun edit(key: String, expectedSequence: Long): Editor? {
        checkNotClosed()
        journalWriter.append("DIRTY $key\n").flush()
        return Editor(key)
    }

    @Synchronized
    fun remove(key: String): Boolean {
        checkNotClosed()
        val lengths = entries.remove(key) ?: return false
        for (i in 0 until valueCount) {
            val file = file(key, i)
            // Absent files are skipped; only a failed delete of an existing file throws.
            if (file.exists() && !file.delete()) throw IOException("failed to delete $file")
        }
        size -= lengths.sum()
        journalWriter.append("REMOVE $key\n").flush()
        return true
    }

    @Synchronized
    fun trimToSize() {
        // Example: maxSize 100, size 150, entries A (60) then B (90) in access order; A goes, size
        // drops to 90 and the loop stops.
        while (maxSize > 0 && size > maxSize) remove(entries.keys.first())
    }

    @Synchronized
    override fun close() {
        if (closed) return
        journalWriter.close()
        closed = true
    }

    private fun file(key: String, index: Int) = File(directory, "$key.$index")

    inner class Snapshot(val key: String, val lengths: LongArray) : Closeable {
        override fun close() = Unit
    }

    inner class Editor(private val key: String) {
        var hasErrors = false

        fun newOutputStream(index: Int): OutputStream = object : FileOutputStream(File(directory, "$key.$index.tmp")) {
            override fun write(b: ByteArray, off: Int, len: Int) = try {
                super.write(b, off, len)
            } catch (e: IOException) {
                hasErrors = true
            }
        }

        fun commit() = synchronized(this@CacheStatus) {
            if (hasErrors) return abort()
            val lengths = LongArray(valueCount)
            for (i in 0 until valueCount) {
                val tmp = File(directory, "$key.$i.tmp")
                // An index without a temp file keeps its committed file; File.length gives 0 when
                // that file is missing too.
                if (tmp.exists()) tmp.renameTo(file(key, i))
                lengths[i] = file(key, i).length()
            }
            // Adds the new total minus the replaced one: old [10, 20] and new [15, 5] give size +=
            // 20 - 30, that is -10; a new key subtracts 0.
            size += lengths.sum() - (entries.put(key, lengths)?.sum() ?: 0L)
            journalWriter.append("CLEAN $key ${lengths.joinToString(" ")}\n").flush()
            trimToSize()
        }

        fun abort() = synchronized(this@CacheStatus) {
            // Only temp files are deleted; a committed entry stays in the map and on disk.
            for (i in 0 until valueCount) File(directory, "$key.$i.tmp").delete()
            journalWriter.append("REMOVE $key\n").flush()
            Unit
        }
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun open(directory: File, appVersion: Int, valueCount: Int, maxSize: Long): CacheStatus {
            if (maxSize < 0) throw IllegalArgumentException("maxSize < 0")
            if (!directory.isDirectory && !directory.mkdirs()) throw IOException("can't create $directory")
            val cache = CacheStatus(directory, valueCount, maxSize)
            val journal = File(directory, "journal")
            if (journal.exists()) cache.timestamp = journal.lastModified()
            // Temp files left by unfinished edits go first, so the scan below sees only committed
            // files.
            directory.listFiles().orEmpty().filter { it.name.endsWith(".tmp") }.forEach { it.delete() }
            // The key is the name before the last dot, so "abc.0" and "abc.1" both give "abc".
            directory.listFiles().orEmpty().map { it.name.substringBeforeLast('.') }.filter { it != "journal" }.toSet()
                .forEach { key ->
                    val lengths = LongArray(valueCount) { File(directory, "$key.$it").length() }
                    // Only keys with all valueCount files become entries; partial sets stay on
                    // disk but are not counted.
                    if ((0 until valueCount).all { File(directory, "$key.$it").exists() }) {
                        cache.entries[key] = lengths
                        cache.size += lengths.sum()
                    }
                }
            cache.journalWriter = FileOutputStream(journal, true).bufferedWriter()
            cache.journalWriter.append("OPEN $appVersion $valueCount\n").flush()
            return cache
        }
    }
}
