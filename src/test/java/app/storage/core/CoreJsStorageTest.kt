/*
 * Both tests build readers and version checks over one StorageHelper, whose stored copy of the
 * core script sits at a fixed path under the app's files directory. They run inside runBlocking so
 * the storage calls can suspend.
 */
package app.storage.core

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Where the offer SDK's core script comes from: the stored copy, else the bundled asset; a new SDK build drops the stored copy. */
@RunWith(RobolectricTestRunner::class)
class CoreJsStorageTest {

    private val app = RuntimeEnvironment.getApplication()
    private val storage = StorageHelper(app)
    private val stored = File(app.filesDir, "hyprMX_js/hyprMX_sdk_core.js")

    @Test
    fun readsTheStoredCoreElseTheBundledOne() = runBlocking {
        // No copy is stored yet, so the bundled asset is read, and the test only checks that it
        // defines PlacementController.
        assertTrue(CoreJsReader(storage).getCoreJsFromFile().contains("function PlacementController"))

        storage.writeToCoreJSFile("var stored = 1;")
        assertEquals("var stored = 1;", CoreJsReader(storage).getCoreJsFromFile())
    }

    @Test
    fun aNewSdkBuildDeletesTheStoredCoreOnce() = runBlocking {
        storage.writeToCoreJSFile("var old = 1;")

        // The first check after a copy was written treats the SDK build as new and deletes the
        // stored file.
        SharedJsVersionCheck(storage).deleteSharedJsIfSdkVersionUpdated()
        assertFalse(stored.exists())

        storage.writeToCoreJSFile("var updated = 1;")
        // A second check under the same build keeps the newly written copy, which shows the first
        // check recorded the build.
        SharedJsVersionCheck(storage).deleteSharedJsIfSdkVersionUpdated()
        assertTrue(stored.exists())
    }
}
