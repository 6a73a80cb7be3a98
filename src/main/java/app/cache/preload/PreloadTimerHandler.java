/*
 * Runs two timers for one preloaded view as delayed messages on a Handler: message 1 for page
 * ready and message 2 for the hold period. Starting either timer first removes its own pending
 * message, so a restart replaces the old timer rather than stacking a second one.
 * finishPageReadyTimeout cancels the page-ready timer. When a message fires, handleMessage
 * resolves the weak webViewRef set by MraidPreloadedWebView and calls onPageReadyTimeout or
 * onHoldTimeout. Each timer method and handleMessage asserts it is on the main thread.
 */
package app.cache.preload;

import android.os.Handler;
import android.os.Message;

import com.hyprmx.android.sdk.assert_.ThreadAssert;
import com.hyprmx.android.sdk.utility.HyprMXLog;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class PreloadTimerHandler extends Handler {

  public final int pageReadyWhat;
  public final int holdTimeoutWhat;
  /**
   * Set by startHoldTimer: the wall-clock time of the latest hold start and, on the next field,
   * its length in milliseconds.
   */
  public long holdStartTimeMs;
  public long holdTimeoutMs;
  public final ThreadAssert threadAssert;
  /**
   * Assigned by MraidPreloadedWebView's constructor. handleMessage throws if this is still null
   * when a timer fires, and skips the callback if the view has been garbage collected.
   */
  public WeakReference<PreloadTimerListener> webViewRef;

  /**
   * For example, startHoldTimer(30000) drops any earlier hold message, schedules message 2 about
   * 30 seconds later, and stores 30000 and the current time.
   */
  public final void startHoldTimer(int msToFinish) {
    this.threadAssert.runningOnMainThread();
    StringBuilder sb = new StringBuilder();
    sb.append("startHoldTimerForPreloadedMraid: ");
    sb.append(msToFinish);
    HyprMXLog.d(sb.toString());
    this.threadAssert.runningOnMainThread();
    HyprMXLog.d("finishHoldTimeoutForPreloadedMraid");
    removeMessages(this.holdTimeoutWhat);
    sendEmptyMessageDelayed(this.holdTimeoutWhat, (long) msToFinish);
    this.holdTimeoutMs = (long) msToFinish;
    this.holdStartTimeMs = System.currentTimeMillis();
  }

  /**
   * Implicitly uses the no-argument Handler constructor, so the handler must be created on a
   * thread with a Looper, and its messages run on that thread. The codes 1 and 2 only need to
   * differ from each other.
   */
  public PreloadTimerHandler(@NotNull ThreadAssert threadAssert2) {
    Intrinsics.checkParameterIsNotNull(threadAssert2, "assert");
    this.threadAssert = threadAssert2;
    this.pageReadyWhat = 1;
    this.holdTimeoutWhat = 2;
  }

  public final void finishPageReadyTimeout() {
    this.threadAssert.runningOnMainThread();
    HyprMXLog.d("finishPageReadyTimeoutForPreloadedMraid");
    removeMessages(this.pageReadyWhat);
  }

  /**
   * Cancels any pending page-ready message first, so only the latest start counts.
   */
  public final void startPageReadyTimer(int msToFinish) {
    this.threadAssert.runningOnMainThread();
    StringBuilder sb = new StringBuilder();
    sb.append("startPageReadyTimerForPreloadedMraid: ");
    sb.append(msToFinish);
    HyprMXLog.d(sb.toString());
    finishPageReadyTimeout();
    sendEmptyMessageDelayed(this.pageReadyWhat, (long) msToFinish);
  }

  @Override
  public void handleMessage(@NotNull Message msg) {
    Intrinsics.checkParameterIsNotNull(msg, "msg");
    this.threadAssert.runningOnMainThread();
    StringBuilder sb = new StringBuilder();
    sb.append("handleMessage ");
    sb.append(msg.what);
    HyprMXLog.d(sb.toString());
    // Any other message code is ignored.
    int i = msg.what;
    if (i == this.pageReadyWhat) {
      HyprMXLog.d("MRAID load timeout");
      WeakReference<PreloadTimerListener> weakReference = this.webViewRef;
      if (weakReference != null) {
        PreloadTimerListener preloadTimerListener2 = weakReference.get();
        if (preloadTimerListener2 != null) {
          preloadTimerListener2.onPageReadyTimeout();
        }
      } else {
        // A null webViewRef means no view was registered, and the timeout ends in a
        // NullPointerException instead of being dropped.
        kotlin.jvm.internal.Intrinsics.throwNpe();
        throw null;
      }
    } else if (i == this.holdTimeoutWhat) {
      HyprMXLog.d("MRAID hold timeout");
      WeakReference<PreloadTimerListener> weakReference2 = this.webViewRef;
      if (weakReference2 != null) {
        PreloadTimerListener preloadTimerListener3 = weakReference2.get();
        if (preloadTimerListener3 != null) {
          preloadTimerListener3.onHoldTimeout();
        }
      } else {
        kotlin.jvm.internal.Intrinsics.throwNpe();
        throw null;
      }
    }
  }

  public interface PreloadTimerListener {
    void onHoldTimeout();
    void onPageReadyTimeout();
  }
}
