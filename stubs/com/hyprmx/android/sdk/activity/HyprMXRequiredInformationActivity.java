// Stand-in for the offer SDK's required-information activity (the outside offer SDK is not rebuilt here): the members the project calls.
package com.hyprmx.android.sdk.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public class HyprMXRequiredInformationActivity extends Activity {
    /** Hears the submitted required-information parameters. */
    public SubmitCallback submitCallback;
    /** The open date picker. */
    public DatePickerDialog n;
    private final Calendar calendar = Calendar.getInstance();
    private final c lastDate = new c();

    /** The calendar the picked date is formatted from. */
    public static Calendar a(HyprMXRequiredInformationActivity activity) {
        return activity.calendar;
    }

    /** The last picked date, where the next picker opens. */
    public static c b(HyprMXRequiredInformationActivity activity) {
        return activity.lastDate;
    }

    public interface SubmitCallback {
        void onParametersSubmitted(String params);
    }

    /** Year, month and day of a date. */
    public static final class c {
        public int a;
        public int b;
        public int c;
    }

    /** Holds the date listener of an open date picker until its window goes away. */
    public static final class b implements DatePickerDialog.OnDateSetListener {
        public DatePickerDialog.OnDateSetListener a;

        public b(DatePickerDialog.OnDateSetListener listener) {
            a = listener;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            if (a != null) a.onDateSet(view, year, month, dayOfMonth);
        }
    }
}
