package image.cache

/**
 * A store of one cache journal (CacheJournalStore keeps it in the app's files).
 */
interface CacheSerializer
