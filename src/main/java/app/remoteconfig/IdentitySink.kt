/*
 * Reads the privacy-policy and terms versions from a config response and passes them to the
 * ConsentManager singleton, but only when both are present.
 */
package app.remoteconfig

import app.consent2.ConsentManager
import config.module.ConfigModule
import io.reactivex.functions.Consumer

internal object IdentitySink : Consumer<ConfigResponse> {

    override fun accept(response: ConfigResponse) {
        ConfigModule.instance
            .run {
                // If we have versions, update them
                if (response.privacyPolicyVersion.isNotEmpty() &&
                    response.termsVersion.isNotEmpty()
                ) {
                    ConsentManager.getInstance().updatePrivacyPolicyVersion(
                        response.privacyPolicyVersion,
                        response.termsVersion
                    )
                }
            }
    }
}
