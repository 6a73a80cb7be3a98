/*
 * Downloads a picture URL, decodes it into a Bitmap while the response streams, and saves it
 * through the owner's file store. It returns the saved path, or a Failure. Each failure path has
 * its own code: 0 for an invalid URL, 1 for a decode failure, 2 for a storage failure, and 3 for a
 * download or request error.
 */
package image.cache

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.webkit.URLUtil
import app.omid.util.isValidUrl
import com.hyprmx.android.sdk.network.NetworkResponse
import com.hyprmx.android.sdk.utility.HyprMXLog
import java.io.InputStream

class StorePictureTask(private val owner: PictureStoreManager, private val pictureUrl: String) {
    suspend fun invokeSuspend(): OperationResult<*> {
        // Accepts web URLs that pass isValidUrl, or file URLs. Anything else fails before any
        // request is made.
        if(!pictureUrl.isValidUrl() && !URLUtil.isFileUrl(pictureUrl)) {
            HyprMXLog.e("Picture URI is invalid")
            return OperationResult.Failure("Picture URI is invalid", 0, null)
        }

        try {
            val response = owner.getNetworkController().request(pictureUrl) { inputStream: InputStream ->
                PictureDecoder(inputStream).decode()
            }
            if (response is NetworkResponse.Success<*>) {
                val bitmap = response.value as? Bitmap
                if(bitmap == null || bitmap.width <= 0 && bitmap.height <= 0)  {
                    return OperationResult.Failure("Picture failed to decode", 1, null)
                }
                // The file name is guessed from the URL and from the first Content-Disposition
                // header value, if there is one. The MIME type is passed as null.
                val filename = URLUtil.guessFileName(pictureUrl, response.headers["Content-Disposition"]?.get(0), null)
                val fullPath = owner.fileStore.saveImage(filename, bitmap)
                return if (fullPath != null) {
                    OperationResult.Success(fullPath)
                } else {
                    OperationResult.Failure("Picture failed to store to disk", 2, null)
                }
            }
        } catch (iae: IllegalArgumentException) {
            HyprMXLog.e("${"Error making request to image url: "}${iae.message}")
        }
        // Reached when the response is not a Success or when the request threw
        // IllegalArgumentException.
        return OperationResult.Failure("Picture failed to download", 3, null)
    }

    private class PictureDecoder(private val stream: InputStream) {
        fun decode(): Bitmap? {
            // use closes the network stream once decoding returns, even if decodeStream throws.
            stream.use { inputStream ->
                return BitmapFactory.decodeStream(inputStream)
            }
        }
    }
}
