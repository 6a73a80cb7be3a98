package app.presentation

/**
 * The owner of the presentation controller, which looks the placements up for it.
 */
interface PresentationDelegator
