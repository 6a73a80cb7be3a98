/*
 * Carries a changeable HyprMX user id as MediationSettings.
 */
package com.mopub.mobileads

import com.mopub.common.MediationSettings

class HyprMXMediationSettings(
    var userId: String
) : MediationSettings
