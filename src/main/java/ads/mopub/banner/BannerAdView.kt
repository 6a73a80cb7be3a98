/*
 * Wraps the MoPub banner view so that its reported height is nudged from 49 to 50 and from 89 to
 * 90, and its width is derived from that adjusted height instead of being read from the base
 * class. Every other override only passes through to MoPubView.
 */
package ads.mopub.banner

import android.content.Context
import android.location.Location
import android.util.AttributeSet
import android.view.View
import com.mopub.mobileads.MoPubView
import java.util.concurrent.atomic.AtomicBoolean

class BannerAdView(
        context: Context,
        attrs: AttributeSet? = null
) : MoPubView(context, null) {

    val attached = AtomicBoolean(false)

    override fun setAdUnitId(adUnitId: String) {
        super.setAdUnitId(adUnitId)
    }

    override fun setKeywords(keywords: String?) {
        super.setKeywords(keywords)
    }

    override fun getKeywords(): String? = super.getKeywords()

    override fun getAdHeight(): Int {
        val adHeight = super.getAdHeight()
        // Only the exact values 49 and 89 are raised by one; any other height, including 0, is
        // returned unchanged.
        return when (adHeight) {
            49 -> 50
            89 -> 90
            else -> adHeight
        }
    }

    /**
     * Width depends only on the adjusted height: a base height of 89 becomes 90 and gives 728,
     * while 50 or any height below 90 gives 320.
     */
    override fun getAdWidth(): Int {
        return when {
            adHeight < 90 -> 320
            else -> 728
        }
    }

    override fun getAdUnitId(): String? = super.getAdUnitId()

    override fun getLocation(): Location? = super.getLocation()

    override fun getUserDataKeywords(): String? = super.getUserDataKeywords()

    override fun setUserDataKeywords(userDataKeywords: String?) {
        super.setUserDataKeywords(userDataKeywords)
    }

    override fun getLocalExtras(): Map<String, Any> {
        return super.getLocalExtras()
    }

    override fun setLocalExtras(localExtras: Map<String, Any>) {
        super.setLocalExtras(localExtras)
    }

    override fun setAdContentView(view: View) {
        super.setAdContentView(view)
    }

}
