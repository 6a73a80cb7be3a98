// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): an error reporter, with the address it reports to; the reports it is given are kept, not sent.
package com.smaato.sdk.ub.errorreporter;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.NetworkClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ErrorReporter {

    public final Logger logger;
    public final NetworkClient networkClient;
    public final String url;
    public final List<Report> reports = new CopyOnWriteArrayList<>();

    public ErrorReporter(Logger logger, NetworkClient networkClient, String url) {
        this.logger = logger;
        this.networkClient = networkClient;
        this.url = url;
    }

    /** Keeps the report, not sent. */
    public void report(Report report) {
        reports.add(report);
    }
}
