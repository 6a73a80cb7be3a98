// Stand-in for the offer SDK's settings (the outside offer SDK is not rebuilt here): the address of
// its server, which is the one server setting of this build (`lorrafen.server`, set by the local
// server stand-in).
package com.hyprmx.android.sdk.utility

object HyprMXProperties {
    val baseUrl: String
        get() = System.getProperty("lorrafen.server", "http://127.0.0.1")
}
