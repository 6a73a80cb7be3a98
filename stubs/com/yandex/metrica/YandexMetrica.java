// Stand-in for Yandex's AppMetrica entry (the analytics SDK is not rebuilt here): it keeps its two switches.
package com.yandex.metrica;

import android.content.Context;

public class YandexMetrica {

    public static Boolean locationTracking;
    public static Boolean statisticsSending;

    public static void setLocationTracking(Context context, boolean enabled) {
        locationTracking = enabled;
    }

    public static void setStatisticsSending(Context context, boolean enabled) {
        statisticsSending = enabled;
    }
}
