/*
 * Checks that an alert requested by the ad page is shown, and that its buttons run their scripts
 * in the viewer's web view. The page's JSON gives the title, the message and two buttons with
 * scripts. While the alert shows, the controller marks a dialog as shown; the mark clears once the
 * alert is closed.
 */
package app.dialog

import android.app.AlertDialog
import android.content.DialogInterface
import app.storage.core.OfferCore
import app.viewcontroller.coroutines.WebTrafficViewer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The ad page's alert: its buttons run their scripts in the ad's web view, and its dismissal reaches the viewer. */
@RunWith(RobolectricTestRunner::class)
class JsAlertTest {

    @Test
    fun anAlertButtonRunsItsScriptAndTheDismissalReachesTheViewer() {
        val viewer = WebTrafficViewer()
        // A two-button alert: the negative button clicked below must run the second button's
        // script, "leave();".
        viewer.page.presentDialog("""{"title":"Leave?","message":"Your reward is waiting.","buttons":[{"title":"Stay","script":"stay();"},{"title":"Leave","script":"leave();"}]}""")
        // The dialog is created asynchronously, so the test waits for it to appear.
        OfferCore.waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Leave?", shadowOf(dialog).title.toString())
        assertTrue(viewer.controller.dialogShown)

        // Clicking the negative button must run "leave();", the second entry in the JSON.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        OfferCore.waitFor { !dialog.isShowing }
        // The script reaches the controller's web view v, as its last evaluated JavaScript.
        assertEquals("leave();", shadowOf(viewer.controller.v).lastEvaluatedJavascript)
        // The flag clears once the dialog is dismissed.
        assertFalse(viewer.controller.dialogShown)
    }
}
