package app.pagecache

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import java.io.File

/**
 * Deletes a file or a folder with all it holds; completes when it is gone.
 */
class FileDeleter(private val file: File) : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        // A file already missing counts as deleted, so a second delete also completes. A failed
        // deleteRecursively may have removed part of a folder.
        if (!file.exists() || file.deleteRecursively()) {
            emitter.onComplete()
        } else {
            emitter.onError(IllegalStateException("Unable to delete $file"))
        }
    }
}
