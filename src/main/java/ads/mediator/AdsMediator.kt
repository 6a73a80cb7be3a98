package ads.mediator

import ads.session.AdFormat2
import u.b.a

/**
 * Readiness, events and initialization state shared by every ad format controller.
 */
interface AdsMediator {
    /**
     * Per format readiness check.
     */
    fun isReady(adType: AdFormat2): Boolean

    val events: a

    /**
     * Reports whether the underlying mediation SDK has initialized.
     */
    fun isInitialized(): Boolean
}
