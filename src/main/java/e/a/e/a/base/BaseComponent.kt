package e.a.e.a.base

import app.events.dispatch.RegisterEventController
import app.logging.AbstractLogger

abstract class BaseComponent internal constructor(val logger: AbstractLogger) {
    /**
     * Unset until set by the caller.
     */
    lateinit var registerEventController: RegisterEventController
}
