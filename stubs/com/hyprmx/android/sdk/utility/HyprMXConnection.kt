// Stand-in for the offer SDK's connection helper (the outside offer SDK is not rebuilt here): the active network's kind.
package com.hyprmx.android.sdk.utility

import android.content.Context
import android.net.ConnectivityManager

object HyprMXConnection {
    @JvmStatic
    fun getConnectionTypeForRequest(context: Context): String {
        val info = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        return when {
            info == null || !info.isConnected -> "none"
            info.type == ConnectivityManager.TYPE_WIFI -> "wifi"
            else -> "cell"
        }
    }
}
