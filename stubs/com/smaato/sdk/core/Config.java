// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its settings.
package com.smaato.sdk.core;

import com.smaato.sdk.core.log.LogLevel;

/**
 * Smaato settings stub: Builder collects logging, log level and httpsOnly, which default to off,
 * INFO and false.
 */
public final class Config {

    public final boolean loggingEnabled;
    public final LogLevel logLevel;
    public final boolean httpsOnly;

    private Config(Builder builder) {
        loggingEnabled = builder.loggingEnabled;
        logLevel = builder.logLevel;
        httpsOnly = builder.httpsOnly;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean loggingEnabled;
        private LogLevel logLevel = LogLevel.INFO;
        private boolean httpsOnly;

        public Builder enableLogging(boolean enabled) {
            loggingEnabled = enabled;
            return this;
        }

        public Builder setLogLevel(LogLevel level) {
            logLevel = level;
            return this;
        }

        public Builder setHttpsOnly(boolean httpsOnly) {
            this.httpsOnly = httpsOnly;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
