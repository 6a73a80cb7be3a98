/*
 * RxJava predicate that keeps true values and drops false ones.
 */
package app.ad.telrotec

import io.reactivex.functions.Predicate

internal object RenderBrokenPredicate : Predicate<Boolean> {

    override fun test(isRenderBroken: Boolean): Boolean = isRenderBroken
}
