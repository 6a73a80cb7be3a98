/*
 * Starts the Smaato SDK once, at construction, using the publisher id from the application's
 * metadata, and keeps the settings it was given.
 */
package app.smaato

import android.app.Application
import com.smaato.sdk.core.Config
import com.smaato.sdk.core.SmaatoSdk
import com.smaato.sdk.core.log.LogLevel
import app.smaato.config.SmaatoConfig
import app.util.getMetaData

class SmaatoWrapperImpl(initialConfig: SmaatoConfig, application: Application) : SmaatoWrapper {

  override var config: SmaatoConfig = initialConfig

  override var isInitialized: Boolean = false

  init {
    // A missing key is treated like an empty id, so in both cases the SDK is not started and
    // isInitialized stays false, which SmaatoPostBidProvider then reports.
    val publisherId = application.getMetaData("smaato.sdk.publisher_id") ?: ""

    if (publisherId.isNotEmpty()) {
      // The SDK is configured with its logging switched off and only HTTPS traffic allowed.
      val config = Config.builder()
              .enableLogging(false)
              .setLogLevel(LogLevel.DEBUG)
              .setHttpsOnly(true)
              .build()
      SmaatoSdk.init(application, config, publisherId)
      isInitialized = true
    }
  }
}
