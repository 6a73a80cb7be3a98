/*
 * Performs one-time SDK setup. It stores the application context and placement id in static fields
 * for other classes, such as BidContext, to read, then hands reporting setup to a background
 * executor. The background task writes a report and schedules a delayed report send. It also
 * creates the shared EventLogStore at most once and installs a crash handler that wraps the
 * previous default handler.
 */
package e.j.x.init;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.util.AppUtilsKt;
import app.logging2.CrashReportHandler;
import app.logging2.EventLogStore;
import app.logging2.ReportScheduler;
import app.logging2.ReportSession;
import app.logging2.ReportWriter;
import vendor.bidding.kit.util.concurrent.ExecutorHolder;

public class SdkInitializer {

    public static boolean initialized = false;
    public static volatile Context appContext;
    public static volatile String placementId;

    /**
     * Synchronized together with the initialized check, so only the first call proceeds; later
     * calls return at once, even with a null context.
     */
    public synchronized static void initialize(final Context context, final String placementId) {
        if (initialized) {
            return;
        }
        if (context == null) {
            throw new IllegalArgumentException("Missing Context");
        }

        appContext = context.getApplicationContext();
        // The flag is set before the background work starts, so a failure there is only logged and
        // initialize will not run again.
        SdkInitializer.initialized = true;
        SdkInitializer.placementId = placementId;
        ExecutorHolder.execute(new Runnable() {
            @Override
            public void run() {
                // Uses the context passed in rather than appContext; a null advertising info gives
                // an empty id string.
                AdvertisingIdClient.Info adInfo = AppUtilsKt.getAdvertisingInfo(context);
                String adIdStr = adInfo != null ? adInfo.getId() : "";
                String appId = placementId;

                try {
                    ReportWriter.writeReport(context, adIdStr, "0.5.0");
                    ReportSession session = new ReportSession(appId);
                    ReportScheduler scheduler = ReportScheduler.getInstance();
                    scheduler.session = session;
                    // The session's delay is copied into the scheduler and then used to post the
                    // send task on the scheduler's handler.
                    scheduler.sendDelayMillis = session.sendDelayMillis;
                    ReportScheduler sendScheduler = ReportScheduler.getInstance();
                    sendScheduler.handler.postDelayed(sendScheduler.sendReportTask, sendScheduler.sendDelayMillis);

                    // single instance for reporting
                    if (EventLogStore.instance == null) {
                        // Do the second null check within synchronized block
                        synchronized (EventLogStore.class) {
                            // Second check inside the lock so two threads racing here create only
                            // one EventLogStore.
                            if (EventLogStore.instance == null) {
                                EventLogStore.instance = new EventLogStore(context);
                            }
                        }
                    }

                    // Attaching a handler to catch all uncaught exceptions
                    Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(Thread.getDefaultUncaughtExceptionHandler()));
                } catch (Exception e) {
                    AppUtilsKt.logErrorWithThrowable("Logging", "Failed to initialize", e);
                }
            }
        });
    }
}
