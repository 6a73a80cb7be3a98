package app.presentation

/**
 * Tells the ad page of changes in its presentation.
 */
interface PresentationEventListener {
    fun sendAdClosed()

    fun sendSharingClosed()

    fun sendSharingPresented()
}
