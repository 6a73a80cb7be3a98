// Stand-in for the offer SDK's footer contract (the outside offer SDK is not rebuilt here): the members the project calls.
package com.hyprmx.android.sdk.footer;

import android.graphics.Bitmap;

public interface FooterContract {
    interface URLPresenter {
        void didTapURL(String url);
    }

    interface NavigationPresenter {
        void didTapBack();

        void didTapForward();
    }

    interface Presenter extends URLPresenter, NavigationPresenter {
        void enableBackwardNavigation(boolean enable);

        void enableForwardNavigation(boolean enable);

        void setVisible(boolean isVisible);
    }

    interface View {
        void setPresenter(Presenter presenter);

        void setVisible(boolean isVisible);

        void setMinimumHeight(int height);

        void enableNavigation(boolean enable);

        void setText(String text);

        void setBackgroundColor(int color);

        void setIcon1(Bitmap bitmap, int width, int height, String link);

        void setIcon2(Bitmap bitmap, int width, int height, String link);

        boolean isContextInvalid();

        void enableBackNavigation(boolean enable);

        void enableForwardNavigation(boolean enable);
    }
}
