package ad.measurement.session

/**
 * The measurement session of the offer on screen, as the application module holds it.
 */
interface SessionOwner
