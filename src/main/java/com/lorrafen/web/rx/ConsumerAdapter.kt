/*
 * Adapts a Kotlin (Any) -> Unit function to RxJava's Consumer interface.
 */
package com.lorrafen.web.rx

import io.reactivex.functions.Consumer

internal class ConsumerAdapter(private val function: (Any) -> Unit) : Consumer<Any> {

    override fun accept(t: Any) {
        function(t)
    }
}
