/*
 * Adds the post-bid banner settings to the general ads controller contract for Inneractive.
 */
package app.ads.inneractive.config

import app.ads.postbid.config.PostBidConfig
import e.a.a.config.AdsController

interface InneractiveConfig : AdsController {

    val bannerConfig: PostBidConfig
}
