package app.ad.controller

/**
 * The parts of the offer on screen, set by the presentation controller before it starts the
 * viewer activity and cleared when the offer is dismissed.
 */
object AdSession {
    /**
     * All three are static fields, null until the presentation sets them.
     */
    @JvmField
    var controller: AdComponent? = null

    @JvmField
    var presenter: AdSessionData? = null

    @JvmField
    var viewer: AdPresenter? = null
}
