/*
 * Removes stored events older than a timestamp, returning an Int count.
 */
package e.a.e.a.sync

interface Cleaner {
    fun deleteOlderThan(timestamp: Long): Int

}
