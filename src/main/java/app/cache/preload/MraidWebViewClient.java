/*
 * Watches the preloaded ad's page load and turns load failures into destroyWithError calls on the
 * view it was built with. Page start and page finish only log. The two onReceivedError forms
 * destroy the view for any reported error. onReceivedHttpError destroys it only when the failing
 * request is the view's current page URL.
 */
package app.cache.preload;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hyprmx.android.sdk.utility.HyprMXLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class MraidWebViewClient extends WebViewClient {

  public final MraidPreloadedWebView mraidWebView;

  public MraidWebViewClient(MraidPreloadedWebView mraidPreloadedWebView) {
    this.mraidWebView = mraidPreloadedWebView;
  }

  @Override
  public void onPageFinished(@NotNull WebView view, @NotNull String url) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    Intrinsics.checkParameterIsNotNull(url, "url");
    StringBuilder sb = new StringBuilder();
    sb.append("WebView onPageFinished for url - ");
    sb.append(url);
    HyprMXLog.d(sb.toString());
    String str = this.mraidWebView.getBlankPage$HyprMX_Mobile_Android_SDK_release() ? "Mraid ad was cleared before WebView was finished loading." : "about:blank".equals(url) ? "about:blank finished loading so ignoring firing MRAID events." : null;
    if (str != null) {
      HyprMXLog.i(str);
    }
  }

  @Override
  public void onPageStarted(@NotNull WebView view, @NotNull String url, @Nullable Bitmap bitmap) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    Intrinsics.checkParameterIsNotNull(url, "url");
    StringBuilder sb = new StringBuilder();
    sb.append("WebView onPageStarted for url - ");
    sb.append(url);
    HyprMXLog.d(sb.toString());
  }

  @Override
  public void onReceivedError(@NotNull WebView view, int errorCode, @NotNull String description, @NotNull String failingUrl) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    Intrinsics.checkParameterIsNotNull(description, "description");
    Intrinsics.checkParameterIsNotNull(failingUrl, "failingUrl");

    StringBuilder sb = new StringBuilder();
    sb.append("deprecated onReceivedError called while loading in MRAID ad: ");
    sb.append(description);
    this.mraidWebView.destroyWithError(sb.toString());
  }

  @Override
  @TargetApi(23)
  public void onReceivedHttpError(@NotNull WebView view, @NotNull WebResourceRequest request, @NotNull WebResourceResponse errorResponse) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    Intrinsics.checkParameterIsNotNull(request, "request");
    Intrinsics.checkParameterIsNotNull(errorResponse, "errorResponse");
    Uri url = request.getUrl();
    if (url != null && Intrinsics.areEqual(url.toString(), this.mraidWebView.getUrl())) {
      this.mraidWebView.destroyWithError("onReceivedHttpError called while loading in MRAID ad");
    }
  }

  @Override
  @TargetApi(23)
  public void onReceivedError(@NotNull WebView view, @NotNull WebResourceRequest request, @Nullable WebResourceError error) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    Intrinsics.checkParameterIsNotNull(request, "request");
    this.mraidWebView.destroyWithError("onReceivedError called while loading in MRAID ad");
  }
}
