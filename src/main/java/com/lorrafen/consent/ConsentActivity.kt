/*
 * Android activity shown while consent is requested from ConsentManager, locked to portrait.
 * onCreate only adds an extra window flag when a system property reports a notch. Each onStart
 * disposes any earlier stream and subscribes anew, logging results, passing values through
 * ConsentBooleanFilter to ConsentActivityFinisher, and logging errors. onDestroy disposes the last
 * subscription and clears the field.
 */
package com.lorrafen.consent

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import app.consent2.ConsentActivityFinisher
import app.consent2.ConsentActivityLogger
import app.consent2.ConsentBooleanFilter
import app.consent2.ConsentManager
import app.consent2.ConsentResultLogger
import io.reactivex.disposables.Disposable

open class ConsentActivity : AppCompatActivity() {

    companion object {
        private const val DEFAULT_VALUE = 0
        const val LOG_LEVEL = Log.INFO
    }

    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        var result = DEFAULT_VALUE
        val window: Window = window
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection; any
            // failure, including an empty or non-numeric property that makes valueOf throw
            // NumberFormatException, leaves result at 0.
            val c = Class.forName("android.os.SystemProperties")
            result = Integer.valueOf(
                c.getMethod("get", String::class.java)
                    .invoke(c, "ro.miui.notch") as String
            )
        } catch (ignore: Exception) {
        }
        // extra window flag on MIUI notch devices
        if (result == 1) {
            try {
                val method = Window::class.java.getMethod("addExtraFlags", Int::class.java)
                // Called reflectively, and any failure is ignored, leaving the window unchanged.
                method.invoke(window, 256)
            } catch (ignore: Exception) {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.let { disposable ->
            disposable.dispose()
            this.disposable = null
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onStart() {
        super.onStart()

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // A null intent or any other action gives false.
        val isForceAcquire = this.intent?.action == "com.lorrafen.consent.ACTION_FORCE_ACQUIRE"

        // Subscribed on every onStart; an earlier stream is disposed before the reference is
        // replaced.
        disposable?.dispose()
        // doOnError only logs; subscribe() has no error callback, so in RxJava 2 an error still
        // goes on to the global RxJavaPlugins handler.
        disposable = ConsentManager.getInstance().requestConsent(this, null, isForceAcquire)
            .doOnNext(ConsentResultLogger.INSTANCE)
            .filter(ConsentBooleanFilter.INSTANCE)
            .doOnNext(ConsentActivityFinisher(this))
            .doOnError(ConsentActivityLogger.INSTANCE)
            .subscribe()
    }

    fun finishConsent() {
        Log.i("ConsentModule", "Start next screen finish $this")
        finish()
    }
}
