/*
 * Holds one fetched config and the privacy-policy and terms revisions sent with it; the
 * no-argument constructor sets all three to empty strings.
 */
package app.remoteconfig

class ConfigResponse(
    val privacyPolicyVersion: String,
    val termsVersion: String,
    val config: String
) {
    constructor() : this("", "", "")

    override fun toString(): String {
        return "ConfigResponse(privacyPolicyVersion=$privacyPolicyVersion, termsVersion=$termsVersion, config='$config')"
    }
}
