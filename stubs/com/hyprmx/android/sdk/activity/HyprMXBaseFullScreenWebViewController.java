// Stand-in for the offer SDK's full-screen web viewer controller (the outside offer SDK is not rebuilt here): the project only holds it.
package com.hyprmx.android.sdk.activity;

public class HyprMXBaseFullScreenWebViewController {
}
