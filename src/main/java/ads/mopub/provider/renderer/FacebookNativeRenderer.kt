/*
 * Adapts Facebook native ads to the shared template: BaseAdRenderer inflates the template through
 * the FacebookAdRenderer built here, then fills the icon, main and ad options placeholders with
 * the views created below.
 */
package ads.mopub.provider.renderer

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.lorrafen.sort.puzzle.R
import com.facebook.ads.MediaView
import com.mopub.nativeads.BaseNativeAd
import com.mopub.nativeads.FacebookAdRenderer
import com.mopub.nativeads.MoPubAdRenderer

class FacebookNativeRenderer : BaseAdRenderer() {

    override fun createIconView(iconPlaceholder: FrameLayout): View {
        return MediaView(iconPlaceholder.context).apply {
            id = R.id.easyNativeIcon
        }
    }

    override fun createMainView(mainPlaceholder: FrameLayout): View {
        return MediaView(mainPlaceholder.context).apply {
            id = R.id.easyNativeMain
        }
    }

    /**
     * A RelativeLayout is required because the binder registers this id as the ad choices
     * RelativeLayout.
     */
    override fun createAdOptionsView(adOptionsPlaceholder: FrameLayout): View {
        return RelativeLayout(adOptionsPlaceholder.context).apply {
            id = R.id.easyNativeAdOptions
        }
    }

    override fun createRenderer(): MoPubAdRenderer<BaseNativeAd> {
        // Each id given to the binder must match a template view or an id assigned above, or the
        // Facebook renderer has nowhere to put that asset.
        val facebookViewBinder = FacebookAdRenderer
                .FacebookViewBinder.Builder(R.layout.easy_nativead_template_complete)
                .apply {
                    advertiserNameId(R.id.easyNativeTitle)
                    textId(R.id.easyNativeText)
                    callToActionId(R.id.easyNativeCta)
                    adIconViewId(R.id.easyNativeIcon)
                    mediaViewId(R.id.easyNativeMain)
                    adChoicesRelativeLayoutId(R.id.easyNativeAdOptions)
                }
                .build()
        return FacebookAdRenderer(facebookViewBinder) as MoPubAdRenderer<BaseNativeAd>
    }

}
