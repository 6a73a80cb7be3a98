/*
 * Runnable queued by AbortTask that destroys the preloaded view with a fixed error message when it
 * runs on the view's handler.
 */
package app.cache.preload;

public final class JsErrorTask implements Runnable {

  public final MraidPreloadedWebView.AbortTask task;

  public JsErrorTask(MraidPreloadedWebView.AbortTask abortTask) {
    this.task = abortTask;
  }

  @Override
  public final void run() {
    this.task.outer.destroyWithError("onError called from js for preloaded mraid");
  }
}
