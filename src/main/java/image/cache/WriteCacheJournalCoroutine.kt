/*
 * Saves and removes the cache journal as a private app file named by journalName. Writing returns
 * false on any exception, and deletion counts an absent file as success.
 */
package image.cache

import android.content.Context
import com.hyprmx.android.sdk.utility.HyprMXLog

fun CacheJournalStore.writeCacheJournalToStorage(context: Context, journal: String): Boolean {
    return try {
        // MODE_PRIVATE replaces any earlier journal, and use closes the stream even when write
        // throws.
        context.openFileOutput(journalName, Context.MODE_PRIVATE).use {
            it.write(journal.toByteArray())
        }
        true
    } catch (e: Exception) {
        HyprMXLog.d("Exception writing cache journal to disk")
        false
    }
}

/**
 * Deletes the journal file; false when it could not be deleted.
 */
fun CacheJournalStore.deleteCacheJournal(context: Context): Boolean =
    !context.getFileStreamPath(journalName).exists() || context.deleteFile(journalName)
