/*
 * Consumer that ignores the value and, by type, starts a load cycle (0) or hides the banner (1).
 */
package ads.banner.controller

import io.reactivex.functions.Consumer

/**
 * target is cast to BannerController on each accept, so any other object fails at runtime.
 */
internal class ControllerCallback<T>(private val type: Int, private val target: Any): Consumer<T>{
    override fun accept(value: T) {
        when(type){
            0->{
                (target as BannerController).startLoadCycle()
            }
            1->{
                target as BannerController
                target.hideBanner()
            }
            else -> throw NullPointerException()
        }
    }
}
