package e.a.e.a.base

import app.events.dispatch.RegisterEventController
import app.logging.AbstractLogger

abstract class BaseComponent internal constructor(protected val logger: AbstractLogger) {
    /**
     * Null until set by the caller.
     */
    var config: RegisterEventController? = null
}
