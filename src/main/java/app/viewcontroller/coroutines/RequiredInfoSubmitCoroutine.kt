/*
 * Passes the collected parameters, as a string, to the submit callback if one is set, then
 * finishes the activity either way.
 */
package app.viewcontroller.coroutines

import com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity
import com.hyprmx.android.sdk.model.ParameterCollectorIf as ParametersProvider

internal suspend fun HyprMXRequiredInformationActivity.RequiredInfoSubmitCoroutine(
        queryParameters: ParametersProvider
) {
    submitCallback?.onParametersSubmitted(queryParameters.getParameters().toString())
    finish()
}
