// Stand-in for the Facebook SDK's AppEventsLogger (Facebook's SDKs and servers are not rebuilt
// here): it keeps the events and purchases that would be logged.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {

    /** The events logged by every logger, each as its name and parameters. */
    public static final List<String> logged = new ArrayList<>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        synchronized (logged) {
            logged.add(eventName + " " + parameters);
        }
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        synchronized (logged) {
            logged.add("purchase " + purchaseAmount + " " + currency.getCurrencyCode());
        }
    }
}
