// Stand-in for Facebook's bidding kit report writer (the kit is not rebuilt here): it has no report server, so nothing is written.
package app.logging2;

import android.content.Context;

public class ReportWriter {
    public static void writeReport(Context context, String advertisingId, String kitVersion) {
    }
}
