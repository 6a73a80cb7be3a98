/*
 * Uncaught-exception handler that logs the stack trace only when it mentions one particular
 * package, then passes the exception to the wrapped previous handler.
 */
package app.logging2;

import android.annotation.SuppressLint;
import android.os.Process;
import android.text.TextUtils;

import app.util.AppUtilsKt;

public class CrashReportHandler implements Thread.UncaughtExceptionHandler {
	public final Thread.UncaughtExceptionHandler defaultHandler;

	public CrashReportHandler(Thread.UncaughtExceptionHandler defaultHandler2) {
		defaultHandler = defaultHandler2;
	}

	@SuppressLint("CatchGeneralException")
	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		// Any failure while building or logging the trace is swallowed, so the delegation below
		// still runs.
		try {
			String trace = AppUtilsKt.stackTraceToString(throwable);
			if (!TextUtils.isEmpty(trace) && trace.contains("com.facebook.biddingkit")) {
				AppUtilsKt.logError("CrashReportHandler", trace);
			}
		} catch (Exception e) {
		}

		Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
		if (uncaughtExceptionHandler != null) {
			uncaughtExceptionHandler.uncaughtException(thread, throwable);
		} else {
			// With no previous handler, the process is killed, with System.exit as a fallback, and
			// each step ignores its own failure.
			try {
				Process.killProcess(Process.myPid());
			} catch (Throwable ignored) {
			}
			try {
				System.exit(10);
			} catch (Throwable ignored) {
			}
		}
	}
}
