/*
 * Runnable posted through PageReadyPostTask when the page reports pageReady with no app JS
 * interface. It logs the placement, sets pageReadyCalled and cancels the page-ready timer, so
 * onPageReadyTimeout cannot fire for this view afterward.
 */
package app.cache.preload;

import com.hyprmx.android.sdk.utility.HyprMXLog;

import app.omid.util.OmidUtilsKt;

public final class PageReadyTask implements Runnable {

  public final MraidPreloadedWebView.PageReadyPostTask task;

  public PageReadyTask(MraidPreloadedWebView.PageReadyPostTask pageReadyPostTask) {
    this.task = pageReadyPostTask;
  }

  @Override
  public final void run() {
    StringBuilder logBuilder = OmidUtilsKt.createLogBuilder("pageReady for Preloaded Mraid ");
    logBuilder.append(this.task.outer.getPlacementName());
    HyprMXLog.d(logBuilder.toString());
    this.task.outer.setPageReadyCalled(true);
    this.task.outer.getMraidPreloadHandler().finishPageReadyTimeout();
  }
}
