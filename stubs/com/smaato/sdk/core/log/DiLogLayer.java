// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the logger that its DI container hands out.
package com.smaato.sdk.core.log;

import com.smaato.sdk.core.di.DiConstructor;

public final class DiLogLayer {

    private static final Logger LOGGER = new Logger() {
    };

    public static Logger getLoggerFrom(DiConstructor diConstructor) {
        // Ignores the container and always gives one shared logger, unlike the SDK, which gets it
        // from the container.
        return LOGGER;
    }
}
