package app.recorder

/**
 * Carries the video tracking of one shown offer.
 */
class EventBus
