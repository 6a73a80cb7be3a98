// Stand-in for the offer SDK's ad-close reasons (the outside offer SDK is not rebuilt here): the ones the project names, each with the value its script reads.
package com.hyprmx.android.sdk.analytics

enum class AdClosedAction(val value: String) {
    COMPLETE_NO_THANK_YOU("complete_no_thank_you"),
    ERROR_DIALOG_OK("error_dialog_ok"),
    MRAID_CLOSE("mraid_close"),
    NATIVE_CLOSE_BUTTON("native_close_button"),
    UNKNOWN("unknown")
}
