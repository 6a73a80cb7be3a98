/*
 * Abstract AdConfig holding the constructor's context, network and names, plus device-shape
 * checks; subclasses still supply isEnabled and isInitialized.
 */
package app.bid.adapter

import ads.session.AdNetwork
import android.content.Context
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import app.util.isTablet

/**
 * Base implementation of [AdConfig].
 */
public abstract class BaseAdConfig(
    val context: Context,
    override val adNetwork: AdNetwork,
    override val adGroupName: String,
    override val adUnitName: String
) : AdConfig {

    /**
     * Read once at construction, while isLandscape rereads the orientation on each access.
     */
    public val isTablet: Boolean = context.isTablet()
    public val isLandscape: Boolean
        get() = context.resources.configuration.orientation == ORIENTATION_LANDSCAPE
}
