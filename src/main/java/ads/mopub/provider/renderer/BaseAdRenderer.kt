package ads.mopub.provider.renderer

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import app.util.hideView
import com.lorrafen.sort.puzzle.R
import com.mopub.nativeads.BaseNativeAd
import com.mopub.nativeads.MoPubAdRenderer

/**
 * Abstract MoPub renderer delegating to the [MoPubAdRenderer] created by [createRenderer].
 * Adds icon, main media and ad options views to the native ad view during [createAdView].
 * This renderer requires the EasyNativeAd template layout which consists of cta, text,
 * title, icon, main media and ad options.
 */
abstract class BaseAdRenderer : MoPubAdRenderer<BaseNativeAd> {

    /**
     * Null until the first getRenderer call, then reused for the life of this object.
     */
    private var renderer: MoPubAdRenderer<BaseNativeAd>? = null

    /**
     * Create view for native ad icon.
     */
    abstract fun createIconView(iconPlaceholder: FrameLayout): View

    /**
     * Create view for native ad main media content.
     */
    abstract fun createMainView(mainPlaceholder: FrameLayout): View

    /**
     * Create optional view for native ad options.
     */
    abstract fun createAdOptionsView(adOptionsPlaceholder: FrameLayout): View?

    /**
     * Create [MoPubAdRenderer] instance associated with this renderer.
     * All abstract methods such as [MoPubAdRenderer.renderAdView], [MoPubAdRenderer.supports]
     * will be delivered to this renderer instance.
     */
    abstract fun createRenderer(): MoPubAdRenderer<BaseNativeAd>

    /**
     * Final, so subclasses customise only through the abstract hooks. The delegate inflates the
     * layout first, and the placeholders are filled afterwards. The view ids set by the hooks must
     * exist before renderAdView binds views by id.
     */
    final override fun createAdView(
        context: Context,
        parent: ViewGroup?
    ): View {
        val renderer = getRenderer()
        // If the theme does not define the attribute, resourceId stays 0.
        val nativeStyle = with(TypedValue()) {
            context.theme.resolveAttribute(R.attr.easyNativeCompleteKitTheme, this, true)
            resourceId
        }
        // A zero id falls back to the bundled EasyNativeCompleteKitTheme.
        val easyNativeTheme = when {
            nativeStyle > 0 -> nativeStyle
            else -> R.style.EasyNativeCompleteKitTheme
        }
        val contextThemeWrapper = ContextThemeWrapper(context, easyNativeTheme)
        val createAdView = renderer.createAdView(contextThemeWrapper, parent)
        createAdView.apply {
            // A placeholder missing from the inflated layout is skipped without error.
            findViewById<FrameLayout>(R.id.easyNativeIconPlaceholder)?.run {
                addView(createIconView(this))
            }
            findViewById<FrameLayout>(R.id.easyNativeMainPlaceholder)?.run {
                addView(createMainView(this))
            }
            findViewById<FrameLayout>(R.id.easyNativeAdOptionsPlaceholder)?.run {
                val adOptionsView = createAdOptionsView(this)
                // Without an options view, the placeholder is hidden so it takes no space.
                if (adOptionsView != null) {
                    addView(adOptionsView)
                } else {
                    this.hideView()
                }
            }
        }
        return createAdView
    }

    /**
     * Lazy init of [MoPubAdRenderer] associated with this renderer.
     */
    internal fun getRenderer(): MoPubAdRenderer<BaseNativeAd> {
        if (renderer == null) {
            renderer = createRenderer()
        }
        return renderer!!
    }

    final override fun renderAdView(
        view: View,
        ad: BaseNativeAd
    ) {
        getRenderer().renderAdView(view, ad)
    }

    /**
     * Decides which ads this renderer accepts.
     */
    final override fun supports(nativeAd: BaseNativeAd): Boolean {
        return getRenderer().supports(nativeAd)
    }
}
