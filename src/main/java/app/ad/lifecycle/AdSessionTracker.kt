package app.ad.lifecycle

/**
 * Tracks the ad session events; kept alive by the analytics controller.
 */
interface AdSessionTracker
