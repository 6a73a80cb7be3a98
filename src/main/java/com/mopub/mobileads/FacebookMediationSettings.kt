/*
 * Wraps a local extras map as MediationSettings, with data-class value equality.
 */
package com.mopub.mobileads

import com.mopub.common.MediationSettings

data class FacebookMediationSettings(
    val localExtras: Map<String, Any>
) : MediationSettings
