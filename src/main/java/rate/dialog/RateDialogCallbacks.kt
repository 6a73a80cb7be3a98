package rate.dialog

/**
 * Callbacks for user actions in the rate dialog.
 */
internal interface RateDialogCallbacks {

    /**
     * User agreed to rate
     */
    fun onRate()

    /**
     * User selected  "Later"
     */
    fun onRateLater()

    fun onDismiss()
}
