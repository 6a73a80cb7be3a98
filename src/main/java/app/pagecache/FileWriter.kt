package app.pagecache

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import okhttp3.ResponseBody
import java.io.File

/**
 * Writes a response body to a file; completes when it is written, fails when there is no body or
 * the write fails.
 */
class FileWriter(private val file: File, private val body: ResponseBody?) : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        try {
            // A null body throws IllegalArgumentException before any file is touched.
            requireNotNull(body) { "No body for $file" }.byteStream().use { input ->
                file.parentFile?.mkdirs()
                // Overwrites an existing file. A failed copy can leave it partly written.
                file.outputStream().use { input.copyTo(it) }
            }
            emitter.onComplete()
        } catch (e: Exception) {
            // tryOnError drops the error when the subscriber is already disposed, instead of
            // sending it to the global error handler.
            emitter.tryOnError(e)
        }
    }
}
