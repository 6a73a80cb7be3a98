// Stand-in for the offer SDK's required-information activity (the outside offer SDK is not rebuilt here): the members the project calls.
package com.hyprmx.android.sdk.activity;

import android.app.Activity;
import android.app.DatePickerDialog;

public class HyprMXRequiredInformationActivity extends Activity {
    /** Holds the date listener of an open date picker until its window goes away. */
    public static final class b {
        public DatePickerDialog.OnDateSetListener a;
    }
}
