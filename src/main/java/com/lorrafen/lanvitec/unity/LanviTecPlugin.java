/*
 * Bridges ad calls for a Unity object named by pluginName. Init merges the interstitial and
 * rewarded event streams, maps each event through AdEventNameMapper and passes the result to
 * LanviTecStateNotifier. The two show calls ask the manager to show a campaign on the current
 * activity, using the boolean to pick the rewarded kind, and return false when there is no
 * activity.
 */
package com.lorrafen.lanvitec.unity;

import android.app.Activity;

import app.util.AppUtilsKt;
import app.util.LanviTecManagerApi;
import app.util.LanviTecSdk;
import io.reactivex.Observable;
import e.a.d.module.LanviTecModule;
import e.a.d.callbacks.AdEventNameMapper;
import e.a.d.callbacks.LanviTecStateNotifier;
import zendesk.bridge.JsonWrapper;

import java.util.logging.Level;

/**
 * Utility for showing ads and callbacks
 */
public final class LanviTecPlugin {

    private LanviTecPlugin() {
    }

    /**
     * Default Unity object name, replaced when the init JSON has "unityObject".
     */
    public static String pluginName = "UnityLanviTecPlugin";

    public static String GetModuleVersion() {
        return "3.10.1";
    }

    public static void LanviTecInit(String initParams) {

        JsonWrapper params = JsonWrapper.fromStringOrThrow(initParams, "couldn't parse init params");
        if (params.hasValue("unityObject")) {
            pluginName = params.getString("unityObject");
        }
        if (params.hasValue("logs")) {
            if (params.getBoolean("logs")) {
                Level level = Level.ALL;
            } else {
                Level level = Level.OFF;
            }
            LanviTecModule module = LanviTecModule.INSTANCE;
        }
        LanviTecManagerApi manager = LanviTecSdk.getInstance().manager;
        // Both ad types share one pipeline, and each init call adds one more subscription to it.
        Observable.merge(manager.getInterstitialEvents(), manager.getRewardedEvents())
                .map(AdEventNameMapper.instance)
                .doOnNext(LanviTecStateNotifier.instance)
                .subscribe();
    }

    /**
     * Request to show interstitial ad.
     *
     * @return <code>true</code> if ad displayed
     */
    public static boolean LanviTecShow() {
        Activity currentActivity = AppUtilsKt.getCurrentActivity();
        if (currentActivity != null) {
            // The second argument is false here for an interstitial and true in
            // LanviTecShowRewarded.
            return LanviTecSdk.getInstance().manager.showCampaign(currentActivity, false);
        }
        return false;
    }

    /**
     * Request to show rewarded ad.
     *
     * @return <code>true</code> if ad displayed
     */
    public static boolean LanviTecShowRewarded() {
        Activity currentActivity = AppUtilsKt.getCurrentActivity();
        if (currentActivity != null) {
            return LanviTecSdk.getInstance().manager.showCampaign(currentActivity, true);
        }
        return false;
    }
}
