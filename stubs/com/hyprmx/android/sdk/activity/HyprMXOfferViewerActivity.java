// Stand-in for the offer SDK's offer viewer activity (the outside offer SDK is not rebuilt here): a plain activity.
package com.hyprmx.android.sdk.activity;

import android.app.Activity;

public class HyprMXOfferViewerActivity extends Activity {
}
