/*
 * Checks that an image change signalled after the ads have started, with the game in front, is
 * sent as ad_screenshot_taken.
 */
package com.lorrafen.ads.analytics

import android.net.Uri
import android.provider.MediaStore
import app.consent2.ConsentHost
import com.lorrafen.ads.unity.AdsHost
import gameserver.GameServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnalyticsControllerImplTest {

    companion object {
        lateinit var server: GameServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = AdsHost.serve("{}")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun aScreenshotInTheForegroundAfterTheAdsStartIsSent() {
        AdsHost.start()
        // Notifies a change on an image URI under the external images table, item 7, as the media
        // store does when an image is added.
        RuntimeEnvironment.getApplication().contentResolver
            .notifyChange(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/7"), null)
        ConsentHost.until("the screenshot sent") { "ad_screenshot_taken" in ConsentHost.names() }
    }
}
