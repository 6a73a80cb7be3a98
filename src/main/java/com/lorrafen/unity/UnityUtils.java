/*
 * Static entry points that the Unity game calls to tint the system bars and open support screens.
 * Each call first reloads the activity field from UnityPlayer.currentActivity, so the field
 * follows whichever activity is current. The first set of a bar captures the window's colour into
 * its original field and raises its saved flag, and a reset is posted only once that flag is up.
 * Colour changes go through runOnUiThread, and the support calls cast the activity to
 * AppCompatActivity.
 */
package com.lorrafen.unity;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.player.UnityPlayer;

import zendesk.bridge.NavigationBarColorReset;
import zendesk.bridge.NavigationBarColorSetter;
import zendesk.bridge.StatusBarColorReset;
import zendesk.bridge.StatusBarColorSetter;
import zendesk.bridge.UpdatesCallback;
import zendesk.bridge.ZendeskHelper;
import zendesk.support.Support;

/**
 * What the game calls for the system bars and the support screens.
 */
public class UnityUtils {

    /** The game's activity, taken at each call. */
    public static Activity activity;
    /**
     * Captured by the first set call only, so after several sets it still holds the colour from
     * before any change.
     */
    public static int originalStatusBarColor;
    public static int originalNavBarColor;

    /**
     * Stays true once raised, so later sets skip the capture and resets are allowed.
     */
    private static boolean statusBarColorSaved;
    private static boolean navBarColorSaved;

    /**
     * The game object and method that receive the number of tickets with updates.
     */
    public static class UpdatesRequest {
        public final ZendeskHelper callback = new ZendeskHelper();

        public UpdatesRequest(String unityObject, String unityMethod) {
            callback.unityObject = unityObject;
            callback.unityMethod = unityMethod;
        }
    }

    private static Activity currentActivity() {
        activity = UnityPlayer.currentActivity;
        return activity;
    }

    public static void setStatusBarColor(int r, int g, int b) {
        Activity current = currentActivity();
        if (!statusBarColorSaved) {
            originalStatusBarColor = current.getWindow().getStatusBarColor();
            statusBarColorSaved = true;
        }
        // runOnUiThread runs the setter at once when already on the UI thread, otherwise queues it
        // there.
        current.runOnUiThread(new StatusBarColorSetter(new int[]{r, g, b}));
    }

    public static void resetStatusBarColor() {
        // Before any set this does nothing.
        if (statusBarColorSaved) currentActivity().runOnUiThread(StatusBarColorReset.INSTANCE);
    }

    public static void setNavigationBarColor(int r, int g, int b) {
        Activity current = currentActivity();
        if (!navBarColorSaved) {
            originalNavBarColor = current.getWindow().getNavigationBarColor();
            navBarColorSaved = true;
        }
        current.runOnUiThread(new NavigationBarColorSetter(new int[]{r, g, b}));
    }

    public static void resetNavigationBarColor() {
        if (navBarColorSaved) currentActivity().runOnUiThread(NavigationBarColorReset.INSTANCE);
    }

    public static void showRequestList(String customFieldsJson) {
        // A current activity that is not an AppCompatActivity makes this cast throw
        // ClassCastException.
        ZendeskHelper.showRequestListActivity((AppCompatActivity) currentActivity(), customFieldsJson);
    }

    public static void showHelpCenter(String customFieldsJson) {
        ZendeskHelper.showHelpCenterActivity((AppCompatActivity) currentActivity(), customFieldsJson);
    }

    public static void getRequestUpdates(String unityObject, String unityMethod) {
        Support.getUpdatesForDevice(new UpdatesCallback(new UpdatesRequest(unityObject, unityMethod)));
    }
}
