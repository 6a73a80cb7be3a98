/*
 * Replaces a running SdkController with a newly initialized one when the core JavaScript is
 * updated or rolled back. updateJavascript downloads a script with requestNewJavascript and passes
 * it to onUpdateJavascript. That method builds a controller from the old one's context,
 * distributor id and user id plus the given consent status, then moves the old controller's
 * placements onto it. sharedJSRollback does the same with a null script, but only after stored
 * core JS was deleted. Callers get Updated with the new controller, Rollback when no controller
 * was swapped in, or Failure when an exception escaped.
 */
package sdk.initialization

import ad.placement.delegate.PlacementImpl
import app.storage.core.SdkController
import app.storage.core.StorageContract
import app.storage.core.StorageHelper
import app.update.UpdateResult
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.consent.ConsentStatus
import com.hyprmx.android.sdk.network.ConnectionConfiguration
import com.hyprmx.android.sdk.network.NetworkController
import com.hyprmx.android.sdk.network.NetworkResponse
import com.hyprmx.android.sdk.utility.HyprMXLog
import image.cache.ClientErrorType
import kotlinx.coroutines.withTimeout

class UpdateController(
    private val networkController: NetworkController,
    private val storageHelper: StorageContract,
    private val errorCaptureController: ClientErrorControllerIf,
) : StateListener {

    /**
     * Requires storageHelper to be a StorageHelper, since the cast below throws for any other
     * StorageContract.
     */
    suspend fun sharedJSRollback(
        oldController: SdkController,
        consentStatus: ConsentStatus
    ): UpdateResult {
        HyprMXLog.v("Received SDK Rollback Message.")

        // false means there is no updated core JS to roll back from
        val newController = if ((storageHelper as StorageHelper).deleteCoreJs()) {
            SdkController(
                oldController.applicationModule.applicationContext,
                oldController.applicationModule.distributorId,
                oldController.applicationModule.userId,
                consentStatus
            ).apply {
                // The return inside this apply block exits sharedJSRollback itself, so a failed
                // initialize never reaches the Updated result at the end.
                when (initialize(null)) {
                    is SdkController.InitResult.Success -> {
                        // Each old placement gets the new controller as its delegate and joins the
                        // new controller's placement set, which must really be mutable for the
                        // cast to succeed.
                        oldController.applicationModule.placementController.placements.forEach { placement ->
                            placement.placementDelegate = this
                            (applicationModule.placementController.placements as MutableSet<PlacementImpl>).add(placement)
                        }
                    }
                    else -> {
                        // The failed controller is cleaned up and discarded, so the caller
                        // receives no new controller.
                        cleanup()
                        return UpdateResult.Rollback
                    }
                }
            }
        } else {
            errorCaptureController.sendClientError(
                ClientErrorType.HYPRErrorTypeSDKInternalError,
                "Rollback requested against base SDK",
                3
            )
            return UpdateResult.Rollback
        }

        return UpdateResult.Updated(newController)
    }

    suspend fun updateJavascript(
        url: String,
        oldController: SdkController,
        consentStatus: ConsentStatus,
        timeoutInS: Long
    ): UpdateResult {
        return try {
            // Seconds are converted to milliseconds; for example, 5 gives 5000 ms. The same budget
            // covers both the download and the controller initialization.
            withTimeout(timeoutInS * 1000) {
                // The same millisecond value also becomes the network connection timeout, so the
                // connection alone may use the whole budget.
                when (val updateState = requestNewJavascript(url, timeoutInS * 1000)) {
                    is CoreUpdateState.Updated -> {
                        onUpdateJavascript(
                            updateState.newCoreJs,
                            oldController,
                            consentStatus
                        ).let {
                            // A non-Updated result from onUpdateJavascript is reported as
                            // Rollback, and a failed download also maps to Rollback.
                            return@withTimeout if (it is UpdateResult.Updated) {
                                it
                            } else {
                                UpdateResult.Rollback
                            }
                        }
                    }
                    else -> UpdateResult.Rollback
                }
            }
        } catch (e: Exception) {
            // withTimeout throws TimeoutCancellationException, which is an Exception, so a timeout
            // returns Failure rather than Rollback.
            UpdateResult.Failure
        }
    }

    suspend fun onUpdateJavascript(
        javascript: String,
        oldController: SdkController,
        consentStatus: ConsentStatus
    ): UpdateResult {
        val newController = SdkController(
            oldController.applicationModule.applicationContext,
            oldController.applicationModule.distributorId,
            oldController.applicationModule.userId,
            consentStatus
        ).apply {
            // The return in the failure branch leaves onUpdateJavascript directly, skipping the
            // Updated result.
            when (initialize(javascript)) {
                is SdkController.InitResult.Success -> {
                    oldController.applicationModule.placementController.placements.forEach { placement ->
                        placement.placementDelegate = this
                        (applicationModule.placementController.placements as MutableSet<PlacementImpl>).add(placement)
                    }
                }
                else -> {
                    cleanup()
                    return UpdateResult.Rollback
                }
            }
        }

        return UpdateResult.Updated(newController)
    }

    suspend fun requestNewJavascript(url: String, timeoutInMs: Long): CoreUpdateState {
        val configuration = ConnectionConfiguration(
            connectionTimeout = timeoutInMs.toInt()
        )
        // The script counts as received only when the request succeeds and its response code is
        // successful; both failure paths carry the same message.
        return when (val response = networkController.getRequest(url, configuration)) {
            is NetworkResponse.Success -> {
                if (response.isResponseCodeSuccessful) {
                    // The cast throws if the body is not a String. Within updateJavascript, that
                    // exception is caught and becomes Failure.
                    CoreUpdateState.Updated(response.value as String)
                } else {
                    CoreUpdateState.UpdateFailed("Error upgrading javascript with unsuccessful network response.")
                }
            }
            else -> {
                CoreUpdateState.UpdateFailed("Error upgrading javascript with unsuccessful network response.")
            }
        }
    }
}
