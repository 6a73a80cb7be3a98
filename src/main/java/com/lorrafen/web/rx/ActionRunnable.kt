package com.lorrafen.web.rx

import u.b.a0.a

/**
 * Adapts a Kotlin function to the action interface a by invoking it in run().
 */
internal class ActionRunnable(private val action: () -> Unit) : a {
    override fun run() {
        action.invoke()
    }
}
