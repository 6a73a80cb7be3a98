package com.lorrafen.web.rx

import u.b.a0.e_2

/**
 * Adapts a Kotlin function to the consumer interface e_2 by forwarding each value.
 */
internal class ConsumerAdapter(private val function: (Any) -> Unit) : e_2<Any> {

    override fun accept(t: Any) {
        function(t)
    }
}
