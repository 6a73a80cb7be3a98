/*
 * Shared no-op defaults for consumers, error handlers and actions.
 */
package com.lorrafen.web.rx

private val defaultConsumer: (Any) -> Unit = NoOpConsumer

internal val defaultErrorHandler: (Throwable) -> Unit = NoOpThrowableConsumer

internal val defaultAction: () -> Unit = NoOpAction
