// Stand-in for the MoPub SDK's logger (the MoPub ad SDK is not rebuilt here): it keeps the level
// that the project sets.
package com.mopub.common.logging;

public class MoPubLog {

    public enum LogLevel { DEBUG, INFO, NONE }

    private static volatile LogLevel logLevel = LogLevel.INFO;

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public static LogLevel getLogLevel() {
        return logLevel;
    }
}
