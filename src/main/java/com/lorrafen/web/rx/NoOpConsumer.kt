/*
 * Singleton (Any) -> Unit function that ignores its argument.
 */
package com.lorrafen.web.rx

internal object NoOpConsumer : (Any) -> Unit {

    override fun invoke(it: Any) {}
}
