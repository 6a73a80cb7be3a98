/*
 * Singleton logger built from AbstractLogger with two fixed identifying strings.
 */
package e.a.f.module

import app.logging.AbstractLogger

internal object AbTestModule : AbstractLogger(
    "AbTestModule",
    "com.sdk.abtest"
)
