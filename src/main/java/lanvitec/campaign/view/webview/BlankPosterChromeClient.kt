/*
 * Replaces WebView's default video poster with a blank 1×1 bitmap, so no placeholder image is
 * drawn.
 */
package lanvitec.campaign.view.webview

import android.graphics.Bitmap
import android.webkit.WebChromeClient

internal class BlankPosterChromeClient : WebChromeClient() {
    override fun getDefaultVideoPoster(): Bitmap? {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }
}
