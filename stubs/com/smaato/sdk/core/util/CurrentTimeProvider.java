// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its clock.
package com.smaato.sdk.core.util;

import java.util.Calendar;

public class CurrentTimeProvider {

    public int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public long currentMillisUtc() {
        return System.currentTimeMillis();
    }
}
