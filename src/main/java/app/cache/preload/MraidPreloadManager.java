/*
 * Keeps the set of preloaded MRAID web views and finds them by placement id. Each view reaches
 * this manager through its PreloadedWebViewListener field. When a view fails or times out,
 * destroyWithError casts that listener to this class and calls removeFromCache. onPageReadyTimeout
 * also reads clientErrorController from here to report the timeout. Lookup and removal work on the
 * same set, so a removed view is no longer returned by findByPlacementId.
 */
package app.cache.preload;

import android.content.Context;

import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf;
import com.hyprmx.android.sdk.assert_.ThreadAssert;
import com.hyprmx.android.sdk.model.ParameterCollectorIf;
import com.hyprmx.android.sdk.utility.HyprMXLog;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import q.b.a.a.jsbridge.PowerSaveModeSource;

import kotlin.jvm.internal.Intrinsics;

public final class MraidPreloadManager implements MraidPreloadedWebView.PreloadedWebViewListener {

  @NotNull
  public final Context applicationContext;
  /**
   * Holds the cached views: findByPlacementId searches it and removeFromCache shrinks it.
   */
  @NotNull
  public final Set<MraidPreloadedWebView> mraidWebViews;
  @NotNull
  public final ParameterCollectorIf queryParams;

  /**
   * Read directly by MraidPreloadedWebView.onPageReadyTimeout to report page-ready timeouts before
   * the view is destroyed.
   */
  @NotNull
  public final ClientErrorControllerIf clientErrorController;

  public final PowerSaveModeSource powerSaveModeListener;
  public final ThreadAssert threadAssert;

  /**
   * All collaborators are null-checked before any field is set, so a null argument throws before a
   * half-built manager exists. When the flag bit supplies a fresh set, the passed set is never
   * read and may be null.
   */
  public MraidPreloadManager(Context context, Set mraidWebViews, ParameterCollectorIf queryParams, ClientErrorControllerIf clientErrorController, PowerSaveModeSource powerSaveModeListener, ThreadAssert threadAssert, int i) {
    // bit 2 of i selects a new, empty set
    Set<MraidPreloadedWebView> webViewSet = (i & 2) != 0 ? new LinkedHashSet<>() : mraidWebViews;
    Context applicationContext = context;
    Intrinsics.checkParameterIsNotNull(applicationContext, "applicationContext");
    Intrinsics.checkParameterIsNotNull(webViewSet, "mraidWebViews");
    Intrinsics.checkParameterIsNotNull(queryParams, "queryParams");
    Intrinsics.checkParameterIsNotNull(clientErrorController, "clientErrorController");
    Intrinsics.checkParameterIsNotNull(powerSaveModeListener, "powerSaveModeListener");
    Intrinsics.checkParameterIsNotNull(threadAssert, "assert");
    this.queryParams = queryParams;
    this.clientErrorController = clientErrorController;
    this.powerSaveModeListener = powerSaveModeListener;
    this.threadAssert = threadAssert;

    this.applicationContext = applicationContext;
    this.mraidWebViews = webViewSet;
  }

  /**
   * Cancels the view's pending page-ready timeout before dropping it from the set, so that timer
   * cannot fire for a view that is no longer cached. The hold timer is not touched here, because
   * destroyWithError clears every handler message first. Removing a view that is not in the set
   * only logs and cancels. Must run on the main thread, since finishPageReadyTimeout asserts it.
   */
  public void removeFromCache(@NotNull MraidPreloadedWebView mraidPreloadedWebView) {
    Intrinsics.checkParameterIsNotNull(mraidPreloadedWebView, "mraidPreloadedWebView");
    HyprMXLog.d("removing preloaded MRAID ad from set for " + mraidPreloadedWebView.getPlacementName());
    mraidPreloadedWebView.getMraidPreloadHandler().finishPageReadyTimeout();
    this.mraidWebViews.remove(mraidPreloadedWebView);
  }


  /**
   * Walks the set in its iteration order and returns the first view whose placement id matches, or
   * null when the set is empty or nothing matches. With the default LinkedHashSet that is the
   * earliest added view: if two views share id 7, findByPlacementId(7) returns the one added
   * first.
   */
  @Nullable
  public final MraidPreloadedWebView findByPlacementId(long placementId) {
    Iterator<MraidPreloadedWebView> iterator = this.mraidWebViews.iterator();

    while (true) {
      Object next;
      if (iterator.hasNext()) {
        next = iterator.next();
        // A mismatch skips to the next element, while a match falls through to the return with
        // next holding that view.
        if (placementId != ((MraidPreloadedWebView) next).getPlacementId()) {
          continue;
        }
      } else {
        // An exhausted iterator makes the method return null.
        next = null;
      }
      return (MraidPreloadedWebView) next;
    }
  }

}
