/*
 * Sets the MoPub log level to NONE when run, using one shared stateless RxJava Action instance.
 */
package app.bootstrap;

import com.mopub.common.logging.MoPubLog;

import io.reactivex.functions.Action;

/**
 * Disables {@link MoPubLog} logs.
 */
public final class LogLevelDisabler implements Action {

    public static final LogLevelDisabler INSTANCE = new LogLevelDisabler();

    @Override
    public void run() {
        MoPubLog.setLogLevel(MoPubLog.LogLevel.NONE);
    }
}
