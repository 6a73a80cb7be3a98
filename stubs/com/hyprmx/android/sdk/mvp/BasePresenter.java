// Stand-in for the offer SDK's presenter base type (the outside offer SDK is not rebuilt here).
package com.hyprmx.android.sdk.mvp;

public interface BasePresenter {
}
