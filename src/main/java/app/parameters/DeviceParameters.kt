/*
 * Builds one flat JSON object describing the host app, the device, its network and, when a SIM is
 * ready, its carrier. Fixed values and Build fields are read on every call, while the advertising
 * ID and opt-out flag come from the volatile fields that fetchGaid fills in. If getParameters runs
 * before that fetch succeeds, the object carries android_id instead of gaid. Optional keys such as
 * target_sdk_version, permissions, mobile_js_version and carrier_data are left out rather than
 * failing the whole call.
 */
package app.parameters

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Context.TELEPHONY_SERVICE
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.security.NetworkSecurityPolicy
import android.telephony.TelephonyManager
import android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP
import android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA
import android.telephony.TelephonyManager.NETWORK_TYPE_IDEN
import android.telephony.TelephonyManager.NETWORK_TYPE_LTE
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS
import android.telephony.TelephonyManager.NETWORK_TYPE_UNKNOWN
import android.telephony.TelephonyManager.SIM_STATE_READY
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.hyprmx.android.sdk.assert_.ThreadAssert
import com.hyprmx.android.sdk.model.ParameterCollectorIf
import com.hyprmx.android.sdk.utility.HyprMXConnection
import com.hyprmx.android.sdk.utility.HyprMXLog
import image.cache.CacheConstants
import image.cache.GaidController
import image.cache.GaidControllerImpl
import org.json.JSONArray
import org.json.JSONObject

/**
 * Collects parameters specific to this device.
 */
@SuppressLint("HardwareIds")
class DeviceParameters(
    private val context: Context,
    private val distributorId: String,
    private val userId: String,
    internal val gaidController: GaidController = GaidControllerImpl,
    internal val threadAssert: ThreadAssert,
) : ParameterCollectorIf {

    /**
     * Written by fetchGaid and read by getParameters; volatile so a value set on one thread is
     * seen by a later call on another. Null means no advertising ID is known yet.
     */
    @Volatile
    internal var gaid: String? = null

    /**
     * Only sent alongside a non-null gaid, so its value is ignored while gaid is null.
     */
    @Volatile
    internal var adIdOptedOut: Boolean = false

    /**
     * Read once when the object is built; a null from the settings provider becomes an empty
     * string, which is still sent whenever gaid is null.
     */
    var androidId: String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /**
     * Set from outside; while it is null the mobile_js_version key is omitted.
     */
    var mobileJsVersion: Int? = null

    override suspend fun getParameters() = JSONObject().apply {
        put("distributor_id", distributorId)
        put("uid", userId)
        // msdkv and sdk_version are fixed in code and change only with a new build of this class.
        put("msdkv", 235)
        put("sdk_version", "5.1.2")
        put("device_os_version", Build.VERSION.RELEASE)
        put("device_type", "android")
        put("device_model", Build.MODEL)
        put("device_fingerprint", Build.FINGERPRINT)
        put("device_manufacturer", Build.MANUFACTURER)
        put("device_brand", Build.BRAND)
        put("device", Build.DEVICE)
        put("device_product", Build.PRODUCT)
        put("connection_type", HyprMXConnection.getConnectionTypeForRequest(context))
        put("bundle_id", context.packageName)

        put("cleartext_traffic_permitted", if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted
        } else {
            // Before Marshmallow cleartext traffic is always permitted.
            true
        })

        // A NameNotFoundException here skips only the target_sdk_version key; every key already
        // put stays in the object.
        try {
            val appInfo = context.packageManager.getApplicationInfo(context.packageName, 0)
            appInfo?.let { put("target_sdk_version", it.targetSdkVersion) }
        } catch (e: PackageManager.NameNotFoundException) {
            // The target SDK version is left out.
        }

        try {
            // On failure the permissions key is omitted and a debug message is logged; the other
            // keys are unaffected.
            val permissions = CacheConstants.getRequestedPermissions(context)
            put("permissions", JSONArray(permissions))
        } catch (e: PackageManager.NameNotFoundException) {
            HyprMXLog.d("Unable to get list of permissions from Android Manifest")
        }

        // Copied to a local so the null check and the puts below see one value even if fetchGaid
        // writes gaid meanwhile. With gaid set, persistent_id repeats it; without it, android_id
        // is sent and org.json's put with a null value leaves no persistent_id key.
        val safeGaid = gaid
        if (safeGaid != null) {
            put("gaid", safeGaid)
            put("ad_id_opted_out", adIdOptedOut)
            put("persistent_id", safeGaid)
        } else {
            put("android_id", androidId)
            put("persistent_id", null)
        }

        mobileJsVersion?.let { put("mobile_js_version", it) }

        // Carrier info is only added when the SIM is ready.
        val telephonyManager = context.getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        if (telephonyManager.simState == SIM_STATE_READY) {
            // Store carrier data to send (when available).

            val carrierName = telephonyManager.networkOperatorName

            var mobileCountryCode: String?
            var mobileNetworkCode: String?
            val networkOperator = telephonyManager.networkOperator
            // The operator string is the country code followed by the network code, so "12345"
            // splits into "123" and "45". When it is empty both codes stay null and org.json drops
            // those keys from carrier_data.
            if (!TextUtils.isEmpty(networkOperator)) {
                mobileCountryCode = networkOperator.substring(0, 3)
                mobileNetworkCode = networkOperator.substring(3)
            } else {
                mobileCountryCode = null
                mobileNetworkCode = null
            }

            // Without the read phone state permission the radio type is reported as UNKNOWN.
            val networkType =
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_PHONE_STATE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // dataNetworkType exists from API 24 (N); earlier releases use networkType.
                    // The permission check above is why the lint warning is suppressed.
                    @Suppress("MissingPermission")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        telephonyManager.dataNetworkType
                    } else {
                        telephonyManager.networkType
                    }
                } else {
                    NETWORK_TYPE_UNKNOWN
                }
            // Maps the radio constant to the label stored in carrier_data; NETWORK_TYPE_UNKNOWN
            // from a missing permission, and any constant not listed, becomes "UNKNOWN".
            val cellularRadioType = when (networkType) {
                NETWORK_TYPE_GPRS -> "GPRS"
                NETWORK_TYPE_EDGE -> "EDGE"
                NETWORK_TYPE_UMTS -> "UMTS"
                NETWORK_TYPE_CDMA -> "CDMA"
                NETWORK_TYPE_EVDO_0 -> "CDMA - EvDo rev. 0"
                NETWORK_TYPE_EVDO_A -> "CDMA - EvDo rev. A"
                NETWORK_TYPE_1xRTT -> "CDMA - 1xRTT"
                NETWORK_TYPE_HSDPA -> "HSDPA"
                NETWORK_TYPE_HSUPA -> "HSUPA"
                NETWORK_TYPE_HSPA -> "HSPA"
                NETWORK_TYPE_IDEN -> "iDEN"
                NETWORK_TYPE_EVDO_B -> "CDMA - EvDo rev. B"
                NETWORK_TYPE_LTE -> "LTE"
                NETWORK_TYPE_EHRPD -> "CDMA - eHRPD"
                NETWORK_TYPE_HSPAP -> "HSPA+"
                // 20 is the value of TelephonyManager.NETWORK_TYPE_NR.
                20 -> "5G"
                else -> "UNKNOWN"
            }

            // Nested under one key, so the whole carrier_data object is absent when the SIM is not
            // ready.
            put("carrier_data", JSONObject().apply {
                put("carrier_name", carrierName)
                put("mobile_country_code", mobileCountryCode)
                put("mobile_network_code", mobileNetworkCode)
                put("cellular_radio_type", cellularRadioType)
            })
        }
    }
}
