/*
 * Logger singleton that tags the mediator module's output as EasyMediator.
 */
package ads.mediator.module

import app.logging.AbstractLogger

internal object EasyMediatorModule : AbstractLogger(
    tag = "EasyMediator",
    loggerNamespace = "com.lorrafen.ads.mediator"
)
