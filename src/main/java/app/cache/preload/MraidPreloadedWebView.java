/*
 * Holds one preloaded MRAID ad in a web view, bridges its JavaScript calls to the app's JS
 * interface and reacts to the two preload timers. The constructor links the PreloadTimerHandler
 * back to the view through a weak reference, so the handler's page-ready and hold messages arrive
 * here as onPageReadyTimeout and onHoldTimeout. JS calls are forwarded to appJSInterface when one
 * is set. While it is null, pageReady and abort are instead posted to the handler as PageReadyTask
 * and JsErrorTask. Every failure path ends in destroyWithError, which clears the handler, removes
 * the view from the MraidPreloadManager and destroys the web view.
 */
package app.cache.preload;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf;
import com.hyprmx.android.sdk.model.ParameterCollectorIf;
import com.hyprmx.android.sdk.utility.HyprMXLog;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import image.cache.ClientErrorType;
import app.ad.controller.SafeWebView;
import app.jsbridge.JsBridge;
import q.b.a.a.jsbridge.PowerSaveModeSource;
import app.omid.util.OmidUtilsKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * A web view class holding a preloaded MRAID ad.
 *
 * @param context application context
 * @param placementName The placement name
 * @param mraidPreloadHandler handler for the page ready and hold timers
 * @param mraidPreloadedWebViewListener The callbacks to call for various webView related events
 * @param mraidJSInterface the MRAID JS interface
 * @param queryParams query parameters
 * @param placementId used to identify this preloaded Web View
 */
public final class MraidPreloadedWebView extends SafeWebView implements PreloadTimerHandler.PreloadTimerListener, JsBridge {

  @NotNull
  public final String placementName;
  @NotNull
  public final PreloadTimerHandler mraidPreloadHandler;
  /**
   * Must be a MraidPreloadManager, because destroyWithError and onPageReadyTimeout both cast it to
   * that class.
   */
  public final PreloadedWebViewListener listener;
  @NotNull
  public final image.cache.JsBridge mraidJSInterface;
  public final long placementId;
  /**
   * Starts false and is set to true only by PageReadyTask, which runs when pageReady arrives with
   * no app JS interface.
   */
  public boolean pageReadyCalled;
  /**
   * While false, both timeouts destroy the view; once it is true, onHoldTimeout and
   * onPageReadyTimeout do nothing.
   */
  public boolean displayed;
  public int preloadMraidCalled;
  /**
   * Receiver of forwarded JS calls. While it is null, bridge calls other than pageReady and abort
   * are dropped without effect.
   */
  @Nullable
  public JsBridge appJSInterface;
  /**
   * Set to true in the constructor. While it stays true, MraidWebViewClient.onPageFinished logs
   * that the ad was cleared before loading finished.
   */
  public boolean blankPage;
  @Nullable
  public String adId;
  @Nullable
  public String rewardToken;

  /**
   * Checks the required arguments for null, stores them and registers this view as the handler's
   * timer listener. The WebView superclass is built first, so the handler never references a
   * partly constructed view.
   */
  public MraidPreloadedWebView(Context context, String str, PreloadTimerHandler preloadTimerHandler, PreloadedWebViewListener preloadedWebViewListener, image.cache.JsBridge jsInterface, ParameterCollectorIf parameterCollectorIf, long placementId, PowerSaveModeSource powerSaveModeSource, int i) {
    super(context, null);
    Context applicationContext = context;
    String placementName2 = str;
    PreloadTimerHandler mraidPreloadHandler2 = preloadTimerHandler;
    PreloadedWebViewListener listener2 = preloadedWebViewListener;
    // bit 16 of i selects a new MRAID JS interface
    image.cache.JsBridge mraidJSInterface2 = (i & 16) != 0 ? new image.cache.JsBridge() : jsInterface;
    ParameterCollectorIf queryParams = parameterCollectorIf;
    long placementId2 = placementId;
    PowerSaveModeSource powerSaveModeListener = powerSaveModeSource;
    Intrinsics.checkParameterIsNotNull(applicationContext, "applicationContext");
    Intrinsics.checkParameterIsNotNull(placementName2, "placementName");
    Intrinsics.checkParameterIsNotNull(mraidPreloadHandler2, "mraidPreloadHandler");
    Intrinsics.checkParameterIsNotNull(listener2, "mraidPreloadedWebViewListener");
    Intrinsics.checkParameterIsNotNull(mraidJSInterface2, "mraidJSInterface");
    Intrinsics.checkParameterIsNotNull(queryParams, "queryParams");
    Intrinsics.checkParameterIsNotNull(powerSaveModeListener, "powerSaveModeListener");
    this.placementName = placementName2;
    this.mraidPreloadHandler = mraidPreloadHandler2;
    this.listener = listener2;
    this.mraidJSInterface = mraidJSInterface2;
    this.placementId = placementId2;
    Intrinsics.checkParameterIsNotNull(this, "mraidHandlerListener");
    // The weak reference lets pending handler messages reach this view without keeping a destroyed
    // view alive. handleMessage throws if this reference was never set, so it must be assigned
    // before any timer starts.
    this.mraidPreloadHandler.webViewRef = new WeakReference<>(this);
    this.blankPage = true;
  }

  /**
   * The order matters. Handler work is cleared first so that neither a timer nor a posted task
   * runs against a destroyed view. Then the manager drops the view, and only then is the WebView
   * destroyed.
   */
  public final void destroyWithError(@NotNull String str) {
    Intrinsics.checkParameterIsNotNull(str, "errorMsg");
    HyprMXLog.e(str);
    // A null token removes every pending message and posted Runnable on this handler, covering
    // both timers and any queued JsErrorTask or PageReadyTask.
    this.mraidPreloadHandler.removeCallbacksAndMessages(null);
    ((MraidPreloadManager) this.listener).removeFromCache(this);
    destroy();
  }

  @NotNull
  public final PreloadTimerHandler getMraidPreloadHandler() {
    return this.mraidPreloadHandler;
  }

  public final boolean getPageReadyCalled() {
    return this.pageReadyCalled;
  }

  public final void setPageReadyCalled(boolean z) {
    this.pageReadyCalled = z;
  }

  public final long getPlacementId() {
    return this.placementId;
  }

  @NotNull
  public final String getPlacementName() {
    return this.placementName;
  }

  public final int getPreloadMraidCalled$HyprMX_Mobile_Android_SDK_release() {
    return this.preloadMraidCalled;
  }

  public final void setPreloadMraidCalled$HyprMX_Mobile_Android_SDK_release(int i) {
    this.preloadMraidCalled = i;
  }

  public final boolean getDisplayed$HyprMX_Mobile_Android_SDK_release() {
    return this.displayed;
  }

  public final void setDisplayed$HyprMX_Mobile_Android_SDK_release(boolean z) {
    this.displayed = z;
  }

  /**
   * Forwards the call only when appJSInterface is set. A preloaded view with no interface ignores
   * it, and the same rule holds for the other forwarding bridge methods below.
   */
  @Override
  @JavascriptInterface
  public void adDidComplete() {
    JsBridge jsBridge = this.appJSInterface;
    if (jsBridge != null) {
      jsBridge.adDidComplete();
    }
  }

  @Override
  @JavascriptInterface
  public void closeAd() {
    JsBridge jsBridge = this.appJSInterface;
    if (jsBridge != null) {
      jsBridge.closeAd();
    }
  }

  @Override
  @JavascriptInterface
  public void presentDialog(@NotNull String presentDialogJsonString) {
    Intrinsics.checkParameterIsNotNull(presentDialogJsonString, "presentDialogJsonString");
    JsBridge jsBridge = this.appJSInterface;
    if (jsBridge != null) {
      jsBridge.presentDialog(presentDialogJsonString);
    }
  }

  @Override
  @JavascriptInterface
  public void setRecoveryPostParameters(@NotNull String recoveryPostParam) {
    Intrinsics.checkParameterIsNotNull(recoveryPostParam, "params");
    JsBridge jsBridge = this.appJSInterface;
    if (jsBridge != null) {
      jsBridge.setRecoveryPostParameters(recoveryPostParam);
    }
  }

  @Override
  @JavascriptInterface
  public void setClosable(boolean closeButtonEnabled) {
    JsBridge jsBridge = this.appJSInterface;
    if (jsBridge != null) {
      jsBridge.setClosable(closeButtonEnabled);
    }
  }

  /**
   * Only the null check runs; the JSON is not forwarded to appJSInterface.
   */
  @Override
  @JavascriptInterface
  public void startWebtraffic(@NotNull String webTrafficJsonString) {
    Intrinsics.checkParameterIsNotNull(webTrafficJsonString, "webTrafficJsonString");
  }

  @Override
  @JavascriptInterface
  public void startOMSession(@NotNull String sessionData) {
    Intrinsics.checkParameterIsNotNull(sessionData, "sessionData");
    JsBridge jsBridge = this.appJSInterface;
    if (jsBridge != null) {
      jsBridge.startOMSession(sessionData);
    }
  }

  @Override
  @JavascriptInterface
  public void endOMSession() {
    JsBridge jsBridge = this.appJSInterface;
    if (jsBridge != null) {
      jsBridge.endOMSession();
    }
  }

  @Override
  @JavascriptInterface
  public void payoutComplete() {
    JsBridge jsBridge = this.appJSInterface;
    if (jsBridge != null) {
      jsBridge.payoutComplete();
    }
  }

  @Override
  @JavascriptInterface
  public void setTrampoline(@NotNull String trampoline) {
    Intrinsics.checkParameterIsNotNull(trampoline, "trampoline");
    JsBridge jsBridge = this.appJSInterface;
    if (jsBridge != null) {
      jsBridge.setTrampoline(trampoline);
    }
  }

  @Nullable
  public final String getAdId$HyprMX_Mobile_Android_SDK_release() {
    return this.adId;
  }

  public final void setAdId$HyprMX_Mobile_Android_SDK_release(@Nullable String str) {
    this.adId = str;
  }

  @Nullable
  public final JsBridge getAppJSInterface() {
    return this.appJSInterface;
  }

  public final void setAppJSInterface(@Nullable JsBridge jsBridge) {
    this.appJSInterface = jsBridge;
  }

  public final boolean getBlankPage$HyprMX_Mobile_Android_SDK_release() {
    return this.blankPage;
  }

  public final void setBlankPage$HyprMX_Mobile_Android_SDK_release(boolean z) {
    this.blankPage = z;
  }

  @Nullable
  public final String getRewardToken$HyprMX_Mobile_Android_SDK_release() {
    return this.rewardToken;
  }

  public final void setRewardToken$HyprMX_Mobile_Android_SDK_release(@Nullable String str) {
    this.rewardToken = str;
  }

  @NotNull
  public final image.cache.JsBridge getMraidJSInterface() {
    return this.mraidJSInterface;
  }

  @Override
  @JavascriptInterface
  public void abort(@NotNull final String errorMessage) {
    Intrinsics.checkParameterIsNotNull(errorMessage, "context");
    JsBridge jsBridge = this.appJSInterface;
    if (jsBridge != null) {
      jsBridge.abort(errorMessage);
    }
    // without an app JS interface the preloaded ad is destroyed on the handler
    JsBridge currentInterface = this.appJSInterface;
    AbortTask abortTask = new AbortTask(this);
    if (currentInterface == null) {
      abortTask.invoke();
    }
  }

  /** Posts the destruction of the preloaded ad after an abort from JS. */
  static final class AbortTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * Kept so that JsErrorTask can reach the view through this task.
     */
    final MraidPreloadedWebView outer;

    AbortTask(MraidPreloadedWebView outer) {
      super(0);
      this.outer = outer;
    }

    @Override
    public Object invoke() {
      outer.getMraidPreloadHandler().post(new JsErrorTask(this));
      return kotlin.Unit.INSTANCE;
    }
  }

  /**
   * Called by the handler when the hold message fires. A displayed ad is kept; otherwise the built
   * message goes to destroyWithError and the view leaves the cache.
   */
  @Override
  public void onHoldTimeout() {
    if (!this.displayed) {
      StringBuilder logBuilder = OmidUtilsKt.createLogBuilder("Preloaded MRAID ad hold timer timed out for ");
      logBuilder.append(this.placementName);
      logBuilder.append(". ");
      logBuilder.append("Clearing from MRAID cache.");
      destroyWithError(logBuilder.toString());
    }
  }

  /**
   * Reports a client error through the manager's controller before destroying the view, so the
   * timeout is recorded even though the view is gone. For placement "main", the report reads "Page
   * load timeout. pageReady was not called for placement name - main.".
   */
  @Override
  public void onPageReadyTimeout() {
    if (!this.displayed) {
      ClientErrorControllerIf clientErrorController = ((MraidPreloadManager) this.listener).clientErrorController;
      String placementName2 = this.placementName;
      Intrinsics.checkParameterIsNotNull(placementName2, "placementName");
      clientErrorController.sendClientError(ClientErrorType.HYPRErrorTypeUnspecified, "Page load timeout. pageReady was not called for placement name - " + placementName2 + '.', 3);
      destroyWithError("Page ready timer timed out during preload for " + this.placementName + ". Clearing from MRAID cache.");
    }
  }

  @Override
  @JavascriptInterface
  public void pageReady() {
    JsBridge jsBridge = this.appJSInterface;
    if (jsBridge != null) {
      jsBridge.pageReady();
    }
    // without an app JS interface the page ready state is recorded on the handler
    JsBridge currentInterface = this.appJSInterface;
    PageReadyPostTask pageReadyPostTask = new PageReadyPostTask(this);
    if (currentInterface == null) {
      pageReadyPostTask.invoke();
    }
  }

  /** Posts the page ready handling for the preloaded ad. */
  static final class PageReadyPostTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final MraidPreloadedWebView outer;

    PageReadyPostTask(MraidPreloadedWebView outer) {
      super(0);
      this.outer = outer;
    }

    @Override
    public Object invoke() {
      // Posts the task rather than running it, so the state change and timer cancel happen on the
      // handler's looper, where the timer methods assert the main thread.
      outer.getMraidPreloadHandler().post(new PageReadyTask(this));
      return kotlin.Unit.INSTANCE;
    }
  }

  /**
   * Declares no methods; MraidPreloadManager, the implementation in this package, is what the view
   * casts it to.
   */
  public interface PreloadedWebViewListener {
  }
}
