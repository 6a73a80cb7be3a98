/*
 * Opens the listener's picker on a required-information activity, sets 31 January 2000 and
 * confirms it. The test then checks the field's text, and checks that a second click opens the
 * picker on that same date.
 */
package app.ad.controller

import android.widget.EditText
import ad.requirements.InfoField
import com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A date field of the required-information form: the picked date is written as yyyy-MM-dd and the next picker opens on it. */
@RunWith(RobolectricTestRunner::class)
class DatePickerClickListenerTest {

    @Test
    fun thePickedDateFillsTheFieldAndReopensThePicker() {
        val activity = Robolectric.buildActivity(HyprMXRequiredInformationActivity::class.java).setup().get()
        val field = EditText(activity)
        val listener = DatePickerClickListener(activity, field, InfoField("Birthday", "birthday"))

        listener.onClick(field)
        assertEquals("Birthday", shadowOf(activity.n).title)
        // DatePicker months are zero-based: 0 is January, which the field shows as 01.
        activity.n.datePicker.updateDate(2000, 0, 31)
        // Pressing the positive button is what writes the date into the field.
        activity.n.onClick(activity.n, android.content.DialogInterface.BUTTON_POSITIVE)
        assertEquals("2000-01-31", field.text.toString())

        // The reopened picker starts from the date that is now in the field rather than from
        // today.
        listener.onClick(field)
        assertEquals(2000, activity.n.datePicker.year)
        assertEquals(31, activity.n.datePicker.dayOfMonth)
    }
}
