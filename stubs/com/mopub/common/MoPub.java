// Stand-in for the MoPub SDK's entry class (the MoPub ad SDK is not rebuilt here): it hands out
// the one personal info manager, and its initialization loads the adapter configurations it is
// given by class name and then reports that it has finished.
package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.privacy.PersonalInfoManager;

import e.a.timing.StabilityTimes;

import java.util.ArrayList;
import java.util.List;

public class MoPub {

    private static final PersonalInfoManager personalInfoManager = new PersonalInfoManager();

    public static StabilityTimes sAttemptTimeoutProvider;

    private static volatile boolean initialized;

    /** The adapter configuration classes the last initialization loaded. */
    public static final List<Class<?>> loadedAdapters = new ArrayList<>();

    /** The settings of the last initialization. */
    public static SdkConfiguration configuration;

    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }

    public static void initializeSdk(Context context, SdkConfiguration configuration,
                                     SdkInitializationListener listener) {
        MoPub.configuration = configuration;
        loadedAdapters.clear();
        for (String name : configuration.getAdditionalNetworks()) {
            try {
                loadedAdapters.add(Class.forName(name));
            } catch (ClassNotFoundException e) {
                // an adapter that is not in the app is skipped
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (listener != null) listener.onInitializationFinished();
        });
    }

    public static boolean isSdkInitialized() {
        return initialized;
    }

    /**
     * These lifecycle calls do nothing here, whereas MoPub passes them on to its adapters'
     * lifecycle listeners.
     */
    public static void onCreate(Activity activity) {}

    public static void onStart(Activity activity) {}

    public static void onResume(Activity activity) {}

    public static void onPause(Activity activity) {}

    public static void onStop(Activity activity) {}

    public static void onDestroy(Activity activity) {}
}
