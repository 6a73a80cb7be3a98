/*
 * Yields true only when the first value is the Int 102 and the second is false; values of other
 * types make the casts throw.
 */
package app.ads.adblock

import io.reactivex.functions.BiFunction

internal object ScreenStateCombiner: BiFunction<Any, Any, Boolean> {

    override fun apply(
        t1: Any, 
        t2: Any
    ): Boolean = t1 as Int == 102 && !(t2 as Boolean)
    
}
