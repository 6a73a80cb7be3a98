package app.ad.controller

import ad.requirements.UiComponents
import app.ad.result.ActivityResultListener

/**
 * What the no-offers screen shows and whom it reports back to, handed on through [AdSession.viewer].
 */
class AdPresenter(
    val activityResultListener: ActivityResultListener,
    val uiComponents: UiComponents,
)
