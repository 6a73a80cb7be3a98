package app.sdk

import android.content.Context

/**
 * The application id and context that the instrument requests use.
 */
object SdkConfig {
    lateinit var appId: String
    lateinit var appContext: Context
}
