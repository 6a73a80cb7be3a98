// Stand-in for the offer SDK's in-ad browser contract (the outside offer SDK is not rebuilt here).
package com.hyprmx.android.sdk.webview;

public interface CloseableWebViewContract {
    interface View {
        void setPresenter(Object presenter);
    }

    interface Presenter {
    }

    /** Hears when the in-ad browser shows and hides. */
    interface ParentPresenter {
        void onWebViewShown();

        void onWebViewHidden();
    }
}
