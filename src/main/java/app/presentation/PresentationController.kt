package app.presentation

import ad.placement.delegate.PlacementImpl

/**
 * Starts the core's presentation and asks it to show a placement's ad.
 */
interface PresentationController {
    fun launchPresentationInitCoroutine()

    fun launchShowAdCoroutine(placement: PlacementImpl)
}
