// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its log levels.
package com.smaato.sdk.core.log;

public enum LogLevel {
    DEBUG, INFO, WARNING, ERROR
}
