/*
 * Shared logger for this module, exposed as a single companion instance.
 */
package module

import app.logging.AbstractLogger

/**
 * Lifecycle Module Logger.
 */
class LifecycleModule : AbstractLogger("LifecycleModule", "com.lorrafen.lifecycle") {
    companion object {
        val instance = LifecycleModule()
    }
}
