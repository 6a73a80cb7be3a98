/*
 * Predicate passing a Boolean unchanged (IDENTITY) or inverted (NEGATE), selected by integer type.
 */
package ads.banner.controller

import io.reactivex.functions.Predicate

internal class BooleanFilter(private val type:Int):Predicate<Boolean>{
    override fun test(value: Boolean): Boolean {
        return when(type){
            0-> value
            1-> !value
            else -> throw NullPointerException()
        }
    }
    companion object{
        val IDENTITY = BooleanFilter(0)
        val NEGATE = BooleanFilter(1)
    }
}
