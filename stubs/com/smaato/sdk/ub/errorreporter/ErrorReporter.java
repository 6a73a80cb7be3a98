// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): an error reporter, with the address it reports to.
package com.smaato.sdk.ub.errorreporter;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.NetworkClient;

public class ErrorReporter {

    public final Logger logger;
    public final NetworkClient networkClient;
    public final String url;

    public ErrorReporter(Logger logger, NetworkClient networkClient, String url) {
        this.logger = logger;
        this.networkClient = networkClient;
        this.url = url;
    }
}
