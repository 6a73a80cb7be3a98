/*
 * Singleton error handler that ignores the throwable it receives.
 */
package com.lorrafen.web.rx

internal object NoOpThrowableConsumer : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {}
}
