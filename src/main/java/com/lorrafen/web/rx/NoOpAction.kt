/*
 * Singleton action lambda that does nothing when invoked.
 */
package com.lorrafen.web.rx

internal object NoOpAction : () -> Unit {

    override fun invoke() {}
}
