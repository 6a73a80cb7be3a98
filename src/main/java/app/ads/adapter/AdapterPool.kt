/*
 * Contract for a pool that reports whether it is ready and holds a replaceable post-bid config.
 */
package app.ads.adapter

import e.a.a.postbid.config.PostBidConfig

interface AdapterPool {
    val isReady: Boolean

    var config: PostBidConfig
}
