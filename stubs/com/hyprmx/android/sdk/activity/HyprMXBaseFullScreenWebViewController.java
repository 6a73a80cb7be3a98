// Stand-in for the offer SDK's full-screen web viewer controller (the outside offer SDK is not rebuilt here): the members the project calls.
package com.hyprmx.android.sdk.activity;

import android.webkit.WebView;

import com.hyprmx.android.sdk.assert_.ThreadAssert;

public class HyprMXBaseFullScreenWebViewController extends HyprMXBaseViewController {
    /** The viewer's thread check. */
    public final ThreadAssert A;
    /** Set when the page failed to load. */
    public boolean i;
    /** Hears the pages that finish loading. */
    public a J;

    public interface a {
    }

    public HyprMXBaseFullScreenWebViewController(WebView v, ThreadAssert A) {
        super(v);
        this.A = A;
    }
}
