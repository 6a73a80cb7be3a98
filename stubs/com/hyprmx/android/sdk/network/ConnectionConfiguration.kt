// Stand-in for the offer SDK's connection settings (the outside offer SDK is not rebuilt here).
package com.hyprmx.android.sdk.network

class ConnectionConfiguration @JvmOverloads constructor(
    @JvmField val followRedirect: Boolean = true,
    @JvmField val connectionTimeout: Int = 30_000,
    @JvmField val readTimeout: Int = 30_000
)
