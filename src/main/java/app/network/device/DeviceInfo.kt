package app.network.device

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics.DENSITY_HIGH
import android.util.DisplayMetrics.DENSITY_LOW
import android.util.DisplayMetrics.DENSITY_MEDIUM
import android.util.DisplayMetrics.DENSITY_TV
import android.util.DisplayMetrics.DENSITY_XHIGH
import android.util.DisplayMetrics.DENSITY_XXHIGH
import android.util.DisplayMetrics.DENSITY_XXXHIGH
import android.view.WindowManager
import e.a.identity.AppIdentity
import app.network.log.WebModule
import app.util.resolutionReal
import app.util.versionName
import com.lorrafen.sort.puzzle.R
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import java.util.TimeZone

class DeviceInfo(context: Context) {

    /**
     * Device type (e.g., phone, tablet), taken from the app resources.
     */
    val deviceType: String = context.getString(R.string.device_type)

    /**
     * For a device, the device name.
     */
    val device: String = Build.DEVICE

    /**
     * For a device, the brand.
     */
    val brand: String = Build.BRAND

    /**
     * For a device, the manufacturer of the product/hardware.
     */
    val manufacturer: String = Build.MANUFACTURER

    /**
     * For a device, an end user–visible model number for the end product.
     */
    val model: String = Build.MODEL

    /**
     * Operating system name.
     */
    val os: String = "android"

    /**
     * Operating system version.
     */
    val osVersion: String = Build.VERSION.RELEASE

    /**
     * Default locale.
     */
    val locale: Locale = Locale.getDefault()

    /**
     * The package name of the application.
     */
    val packageName: String = context.packageName

    /**
     * For a device, Bundle ID.
     */
    val bundleId: String = context.packageName

    /**
     * Application version name.
     */
    val appVersion: String = context.versionName()

    /**
     * Application version code.
     */
    val versionCode: String = try {
        // Flag 0 requests basic package info only.
        val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // longVersionCode exists from API 28; older releases only have the int versionCode.
        if (Build.VERSION.SDK_INT >= 28) {
            pInfo.longVersionCode.toString()
        } else {
            pInfo.versionCode.toString()
        }
    } catch (ignore: PackageManager.NameNotFoundException) {
        "unknown"
    }

    /**
     * Version of the ads SDK, read from its BuildConfig.
     */
    val sdkVersion: String
        get() = try {
            // Looked up by reflection on each read, so the value is not cached. Any failure,
            // including a missing class or field, yields the fixed fallback string.
            val clazz = Class.forName("com.lorrafen.ads.BuildConfig")
            clazz.getField("VERSION_NAME").get(null)!!.toString()
        } catch (e: Exception) {
            // only the web logger is referenced here
            WebModule
            e.localizedMessage
            "3.10.1"
        }

    /**
     * The screen size of the device.
     */
    val screenSize: String = run {
        // A safe cast, so a missing window service gives "unknown" instead of throwing.
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val size = if (manager != null) {
            Point().apply {
                // getSize reports the usable app area, which can be smaller than the real
                // resolution below.
                manager.defaultDisplay.getSize(this)
            }
        } else {
            null
        }
        // Width by height in pixels, for example "1080x1920".
        size?.let { "${it.x}x${it.y}" } ?: "unknown"
    }

    /**
     * The screen real resolution of the device.
     */
    val resolution: String = run {
        // The helper may return null; the value then becomes "unknown".
        val res = context.resolutionReal()
        res?.let { "${it.x}x${it.y}" } ?: "unknown"
    }

    /**
     * For mobile device, the density bucket of the screen.
     */
    val densityBucket: String =
        when (context.resources.displayMetrics.densityDpi) {
            // Only the exact bucket constants match; in-between densities such as 420 dpi give
            // "unknown".
            DENSITY_LOW -> "LDPI"
            DENSITY_MEDIUM -> "MDPI"
            DENSITY_HIGH -> "HDPI"
            DENSITY_TV -> "TV"
            DENSITY_XHIGH -> "XHDPI"
            DENSITY_XXHIGH -> "XXHDPI"
            DENSITY_XXXHIGH -> "XXXHDPI"
            else -> "unknown"
        }

    /**
     * Display density expressed as dpi values.
     */
    val densityDpi: String = context.resources.displayMetrics.densityDpi.toString()

    /**
     * Time zone offset from UTC, in hours.
     */
    val timeZoneOffset: Float = (TimeZone.getDefault().rawOffset / 3_600_000f)

    /**
     * IdentityId provided by AppIdentity.
     */
    var identityId: String? = null

    /**
     * Is limit ad tracking enabled.
     */
    var limitAdTracking: Boolean = false

    /**
     * Firebase installation id provided by AppIdentity.
     */
    var installationId: String? = null

    /**
     * Adjust id provided by AppIdentity.
     */
    var deviceUuid: String? = null

    /**
     * These values arrive asynchronously and stay null or false until each Single succeeds; errors
     * are not handled, and the fields keep their defaults.
     */
    init {
        AppIdentity.create().getAdInfoId()
            .doOnSuccess {
                identityId = it
            }
            .subscribe()

        // Only this result is delivered on the main thread; the other fields are set on whatever
        // thread their source uses.
        AppIdentity.create().adInfoSingle
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { info ->
                limitAdTracking = info.isLimitAdTrackingEnabled
            }
            .subscribe()

        AppIdentity.create().getFirebaseId()
            .doOnSuccess {
                installationId = it
            }
            .subscribe()

        AppIdentity.create().getAdjustId()
            .doOnSuccess {
                deviceUuid = it
            }
            .subscribe()
    }
}
