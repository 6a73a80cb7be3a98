/*
 * Handles a click on a date field of the required-information activity by building a
 * DatePickerDialog. The dialog opens on the year, month and day held in fields a, b and c of
 * b(activity). When the user picks a date, the inner listener loads it into the value from
 * a(activity), shows that value in the EditText as yyyy-MM-dd, and writes the three parts back
 * into b(activity), so the next click opens on the picked date. The dialog is kept in the
 * activity's field n, and its listener holder is later cleared by DialogWindowListener.
 */
package app.ad.controller;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;

import ad.requirements.RequiredInfo;

import com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DatePickerClickListener implements View.OnClickListener {
    public final HyprMXRequiredInformationActivity activity;
    public final EditText editText;
    public final RequiredInfo requiredInformation;
    public DatePickerClickListener(
            HyprMXRequiredInformationActivity hyprMXRequiredInformationActivity,
            EditText editText,
            RequiredInfo requiredInformation)
    {
        this.activity = hyprMXRequiredInformationActivity;
        this.editText = editText;
        this.requiredInformation = requiredInformation;
    }

    @Override
    public final void onClick(View view) {
        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // Locale.US keeps the digits and separators fixed whatever the device locale is,
                // so the field text has the same shape on every device.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                // clear() runs before set() so only the picked year, month and day feed getTime(),
                // with no leftover fields from an earlier pick.
                HyprMXRequiredInformationActivity.a(activity).clear();
                HyprMXRequiredInformationActivity.a(activity).set(year, month, dayOfMonth);
                Date time = HyprMXRequiredInformationActivity.a(activity).getTime();
                EditText text = editText;
                text.setText(simpleDateFormat.format(time));
                // The picker's month is kept zero-based as received, so passing these three values
                // straight back to a DatePickerDialog reopens it on the same day.
                HyprMXRequiredInformationActivity.b(activity).a = year;
                HyprMXRequiredInformationActivity.b(activity).b = month;
                HyprMXRequiredInformationActivity.b(activity).c = dayOfMonth;
            }
        };
        // The listener is wrapped in a b holder rather than handed to the dialog directly; this
        // same holder is the one passed to DialogWindowListener below.
        HyprMXRequiredInformationActivity.b dateSetListenerHolder = new HyprMXRequiredInformationActivity.b(onDateSetListener);
        HyprMXRequiredInformationActivity hyprMXRequiredInformationActivity = this.activity;
        hyprMXRequiredInformationActivity.n = new DatePickerDialog(hyprMXRequiredInformationActivity, dateSetListenerHolder,
                HyprMXRequiredInformationActivity.b(hyprMXRequiredInformationActivity).a,
                HyprMXRequiredInformationActivity.b(this.activity).b,
                HyprMXRequiredInformationActivity.b(this.activity).c);
        DatePickerDialog datePickerDialog = this.activity.n;
        datePickerDialog.setTitle(this.requiredInformation.getTitle());
        // show() is skipped while the activity is finishing, but the dialog is still created,
        // stored in n, titled and given its window listener.
        if (!this.activity.isFinishing()) {
            DatePickerDialog datePickerDialog2 = this.activity.n;
            datePickerDialog2.show();
        }
        Dialog dialog = this.activity.n;
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        // Drops the date listener once the dialog window goes away.
        decorView.getViewTreeObserver().addOnWindowAttachListener(new DialogWindowListener(dateSetListenerHolder));
    }
}
