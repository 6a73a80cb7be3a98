/*
 * Wraps a Kotlin lambda as an RxJava Action that invokes it on run.
 */
package com.lorrafen.web.rx

import io.reactivex.functions.Action

internal class ActionRunnable(private val action: () -> Unit) : Action {
    override fun run() {
        action.invoke()
    }
}
