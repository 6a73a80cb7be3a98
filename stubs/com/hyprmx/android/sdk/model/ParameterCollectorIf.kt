// Stand-in for the offer SDK's parameter source type (the outside offer SDK is not rebuilt here).
package com.hyprmx.android.sdk.model

import org.json.JSONObject

interface ParameterCollectorIf {
    suspend fun getParameters(): JSONObject
}
