/*
 * Adapts Google Play Services native ads to the shared template, with an ImageView icon and a
 * Google MediaView as main content.
 */
package ads.mopub.provider.renderer

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.lorrafen.sort.puzzle.R
import com.google.android.gms.ads.formats.MediaView
import com.mopub.nativeads.BaseNativeAd
import com.mopub.nativeads.GooglePlayServicesAdRenderer
import com.mopub.nativeads.GooglePlayServicesViewBinder
import com.mopub.nativeads.MoPubAdRenderer

class GooglePlayAdRenderer : BaseAdRenderer() {

    override fun createIconView(iconPlaceholder: FrameLayout): View {
        return ImageView(iconPlaceholder.context).apply {
            id = R.id.easyNativeIcon
        }
    }

    /**
     * This id must match the mediaLayoutId given to the binder below.
     */
    override fun createMainView(mainPlaceholder: FrameLayout): View {
        return MediaView(mainPlaceholder.context).apply {
            id = R.id.easyNativeMain
        }
    }

    /**
     * Returning null makes BaseAdRenderer hide the ad options placeholder; the binder below sets
     * no ad options id to fill it.
     */
    override fun createAdOptionsView(adOptionsPlaceholder: FrameLayout): View? {
        return null
    }

    override fun createRenderer(): MoPubAdRenderer<BaseNativeAd> {
        val googleBinder = GooglePlayServicesViewBinder.Builder(R.layout.easy_nativead_template_complete)
                .apply {
                    titleId(R.id.easyNativeTitle)
                    textId(R.id.easyNativeText)
                    mediaLayoutId(R.id.easyNativeMain)
                    iconImageId(R.id.easyNativeIcon)
                    callToActionId(R.id.easyNativeCta)
                }
                .build()
        // The cast only widens the declared type; the wrapped renderer's supports, reached through
        // BaseAdRenderer, still decides which ads it accepts.
        return GooglePlayServicesAdRenderer(googleBinder) as MoPubAdRenderer<BaseNativeAd>
    }

}
