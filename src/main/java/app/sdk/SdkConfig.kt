package app.sdk

import android.content.Context

/**
 * The application id and context that the instrument requests use.
 */
object SdkConfig {
    /**
     * Reading either before it is set throws UninitializedPropertyAccessException. isSessionReady
     * checks appContext only, not appId.
     */
    lateinit var appId: String
    lateinit var appContext: Context

    /** True once the context is set, that is once the SDK is initialized. */
    val isSessionReady: Boolean
        get() = ::appContext.isInitialized
}
