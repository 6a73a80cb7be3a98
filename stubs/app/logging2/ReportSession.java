// Stand-in for Facebook's bidding kit report session (the kit is not rebuilt here): the app id and the delay before
// its reports are sent.
package app.logging2;

public class ReportSession {
    public final String appId;
    public long sendDelayMillis;

    public ReportSession(String appId) {
        this.appId = appId;
    }
}
