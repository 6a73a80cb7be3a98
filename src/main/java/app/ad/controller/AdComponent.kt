package app.ad.controller

import app.storage.core.ApplicationModule

/**
 * The controller of one shown offer, handed to the viewer through [AdSession.controller]: the
 * module that holds the offer's session.
 */
class AdComponent(val applicationModule: ApplicationModule)
