/*
 * Adapts MoPub's own static native ads to the shared template, using plain ImageViews for the
 * icon, main image and privacy icon. Unlike the other renderers, it also resizes the ad options
 * placeholder itself before returning the view that fills it.
 */
package ads.mopub.provider.renderer

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.lorrafen.sort.puzzle.R
import com.mopub.nativeads.BaseNativeAd
import com.mopub.nativeads.MoPubAdRenderer
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.ViewBinder

class MoPubStaticNativeRenderer : BaseAdRenderer() {

    override fun createIconView(iconPlaceholder: FrameLayout): View {
        return ImageView(iconPlaceholder.context).apply {
            id = R.id.easyNativeIcon
        }
    }

    override fun createMainView(mainPlaceholder: FrameLayout): View {
        return ImageView(mainPlaceholder.context).apply {
            id = R.id.easyNativeMain
        }
    }

    /**
     * The placeholder must already carry layout params, as it does once inflated inside the
     * template; both dimensions are overwritten to a square of optionsSize.
     */
    override fun createAdOptionsView(adOptionsPlaceholder: FrameLayout): View {
        val resources = adOptionsPlaceholder.context.resources
        val optionsSize = resources.getDimensionPixelSize(R.dimen.easyNativeAdOptionsDefaultSize)
        val optionsPadding = resources.getDimensionPixelSize(R.dimen.easyNativeAdOptionsDefaultPadding)
        adOptionsPlaceholder.apply {
            val params = adOptionsPlaceholder.layoutParams
            params.width = optionsSize
            params.height = optionsSize
            layoutParams = params
            // Padding sits inside the square, so with a size of 20px and padding of 4px the
            // privacy icon gets 12px on each side.
            setPadding(
                    optionsPadding,
                    optionsPadding,
                    optionsPadding,
                    optionsPadding)
        }

        return ImageView(adOptionsPlaceholder.context).apply {
            id = R.id.easyNativeAdOptions
        }
    }

    override fun createRenderer(): MoPubAdRenderer<BaseNativeAd> {
        val staticBinder = ViewBinder.Builder(R.layout.easy_nativead_template_complete)
                .apply {
                    titleId(R.id.easyNativeTitle)
                    textId(R.id.easyNativeText)
                    mainImageId(R.id.easyNativeMain)
                    iconImageId(R.id.easyNativeIcon)
                    callToActionId(R.id.easyNativeCta)
                    // This id matches the ImageView created in createAdOptionsView, so the privacy
                    // icon lands in the resized placeholder.
                    privacyInformationIconImageId(R.id.easyNativeAdOptions)
                }
                .build()
        return MoPubStaticNativeAdRenderer(staticBinder) as MoPubAdRenderer<BaseNativeAd>
    }

}
