/*
 * Captures a view as a Bitmap; an empty Maybe means no screenshot.
 */
package app.ad.telrotec

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import io.reactivex.Maybe

internal interface ScreenshotCreator {

    fun createScreenshot(activity: Activity, view: View): Maybe<Bitmap>
}
