package lanvitec.campaign.view

import io.reactivex.functions.Predicate

/**
 * Emit only size > 0.
 */
internal object PositiveSizeFilter : Predicate<Int> {
    /**
     * A zero inset means no cutout, so no margin update happens.
     */
    override fun test(size: Int): Boolean =
        size > 0
}
