package app.ad.loader

/**
 * Reacts to ad loads; kept alive by the analytics controller as its stability tracker.
 */
interface AdLoadHandler
