// Stand-in for Facebook's bidding kit report scheduler (the kit is not rebuilt here): one instance whose send task, run
// on the main thread, sends nothing (there is no report server).
package app.logging2;

import android.os.Handler;
import android.os.Looper;

public class ReportScheduler {
    private static ReportScheduler instance;

    public ReportSession session;
    public long sendDelayMillis;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable sendReportTask = new Runnable() {
        @Override
        public void run() {
        }
    };

    public static synchronized ReportScheduler getInstance() {
        if (instance == null) {
            instance = new ReportScheduler();
        }
        return instance;
    }
}
