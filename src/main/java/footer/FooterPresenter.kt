/*
 * Drives a footer view from a FooterModel. The constructor registers with the view, sets its
 * visibility, height, navigation, text and background, then launches main-thread coroutines that
 * download and show up to two icons. Taps are forwarded to the optional URL and navigation
 * presenters. Enabling either navigation direction also forces the footer visible. The coroutines
 * share a SupervisorJob, so a failed icon load does not cancel the other.
 */
package footer

import app.omid.util.parseColor
import com.hyprmx.android.sdk.footer.FooterContract
import com.hyprmx.android.sdk.utility.HyprMXLog
import image.cache.ImageCacheManager
import image.cache.OperationResult
import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class FooterPresenter(
    private val urlPresenter: FooterContract.URLPresenter?,
    private val navigationPresenter: FooterContract.NavigationPresenter?,
    footerUIModel: FooterModel,
    private val view: FooterContract.View,
    enableNavigation: Boolean,
    private val imageCacheManager: ImageCacheManager
) : FooterContract.Presenter, CoroutineScope {
    private val job: Job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    init {
        view.setPresenter(this)
        // The footer shows when the model is not icons-only and has non-blank text, or whenever it
        // has a first icon. A second icon alone never shows it. Example: DEFAULT starts hidden.
        view.setVisible((!footerUIModel.iconsOnly && footerUIModel.text?.trim().isNullOrEmpty().not()) || footerUIModel.image1 != null)
        view.setMinimumHeight(footerUIModel.minHeight)
        view.enableNavigation(enableNavigation)
        footerUIModel.text?.let {
            if (it.trim().isNotEmpty()) {
                view.setText(it)
            }
        }
        footerUIModel.backgroundColor?.let {
            view.setBackgroundColor(it.parseColor())
        }
        footerUIModel.image1?.let {
            // Icons with a zero or negative width or height are skipped without downloading.
            if (it.width > 0 && it.height > 0) {
                launch {
                    // A non-Success result is only logged; on success the value is cast to Bitmap.
                    when (val imageResult =
                        imageCacheManager.downloadAndCacheBitmap(it.url)) {
                        is OperationResult.Success<*> -> view.setIcon1(
                            imageResult.value as Bitmap,
                            it.width,
                            it.height,
                            it.link
                        )
                        else -> HyprMXLog.e("Unable to load footer icon1.")
                    }
                }
            }
        }
        footerUIModel.image2?.let {
            if (it.width > 0 && it.height > 0) {
                launch {
                    // Unlike icon1, this coroutine checks the view's context after the download
                    // and before touching the view.
                    val imageResult = imageCacheManager.downloadAndCacheBitmap(it.url)
                    // The view may have been torn down while the image was loading
                    if (view.isContextInvalid()) return@launch
                    when (imageResult) {
                        is OperationResult.Success<*> -> view.setIcon2(
                            imageResult.value as Bitmap,
                            it.width,
                            it.height,
                            it.link
                        )
                        else -> HyprMXLog.e("Unable to load footer icon2.")
                    }
                }
            }
        }
    }

    /**
     * Each tap is dropped silently when the matching presenter is null.
     */
    override fun didTapBack() {
        navigationPresenter?.didTapBack()
    }

    override fun didTapForward() {
        navigationPresenter?.didTapForward()
    }

    override fun didTapURL(url: String) {
        urlPresenter?.didTapURL(url)
    }

    /**
     * Enabling can only show the footer; disabling leaves visibility as it is and just turns the
     * button off.
     */
    override fun enableBackwardNavigation(enable: Boolean) {
        if (enable) {
            view.setVisible(true)
        }
        view.enableBackNavigation(enable)
    }

    override fun enableForwardNavigation(enable: Boolean) {
        if (enable) {
            view.setVisible(true)
        }
        view.enableForwardNavigation(enable)
    }

    override fun setVisible(isVisible: Boolean) {
        view.setVisible(isVisible)
    }
}
