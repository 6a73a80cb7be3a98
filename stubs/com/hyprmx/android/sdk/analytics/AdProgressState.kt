// Stand-in for the offer SDK's ad progress states (the outside offer SDK is not rebuilt here): the ones the project names, each with the value its script reads.
package com.hyprmx.android.sdk.analytics

enum class AdProgressState(val value: String) {
    COMPLETED("completed"),
    PAYOUT_COMPLETE("payout_complete")
}
