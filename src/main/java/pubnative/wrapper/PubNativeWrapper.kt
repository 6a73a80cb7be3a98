/*
 * Contract for holding the PubNative SDK: a replaceable config plus a check of whether the SDK is
 * initialized.
 */
package pubnative.wrapper

import pubnative.config.PubNativeConfig

interface PubNativeWrapper {

    var config: PubNativeConfig

    fun isInitialized(): Boolean
}
