package app.update

import app.storage.core.SdkController

/**
 * What a core update or rollback ends in: a new controller that replaces the old one, or none.
 */
sealed class UpdateResult {
    class Updated(val sdkController: SdkController) : UpdateResult()
    /**
     * Neither Rollback nor Failure carries a controller.
     */
    object Rollback : UpdateResult()
    object Failure : UpdateResult()
}
