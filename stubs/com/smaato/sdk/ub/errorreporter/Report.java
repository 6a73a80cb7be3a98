// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): an error report.
package com.smaato.sdk.ub.errorreporter;

public final class Report {
    public static final Report EMPTY = new Report();

    private Report() {
    }
}
