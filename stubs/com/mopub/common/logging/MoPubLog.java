// Stand-in for the MoPub SDK's logger (the MoPub ad SDK is not rebuilt here): it keeps the level
// that the project sets and writes the project's log events to logcat unless the level is NONE.
package com.mopub.common.logging;

import android.util.Log;

public class MoPubLog {

    public enum LogLevel { DEBUG, INFO, NONE }

    public enum SdkLogEvent { CUSTOM, ERROR }

    public enum AdapterLogEvent { LOAD_FAILED, CUSTOM }

    private static volatile LogLevel logLevel = LogLevel.INFO;

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public static LogLevel getLogLevel() {
        return logLevel;
    }

    public static void log(SdkLogEvent event, Object... args) {
        if (logLevel != LogLevel.NONE) {
            Log.println(event == SdkLogEvent.ERROR ? Log.ERROR : Log.DEBUG, "MoPub", event + " " + java.util.Arrays.toString(args));
        }
    }

    public static void log(String networkId, AdapterLogEvent event, Object... args) {
        if (logLevel != LogLevel.NONE) {
            Log.d("MoPub", networkId + " " + event + " " + java.util.Arrays.toString(args));
        }
    }
}
