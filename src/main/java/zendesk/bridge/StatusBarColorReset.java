/*
 * Runnable singleton that restores the Unity activity window's status bar colour to the value
 * saved in UnityUtils.originalStatusBarColor.
 */
package zendesk.bridge;

import com.lorrafen.unity.UnityUtils;

/**
 * Resets status bar color from {@link UnityUtils#originalStatusBarColor}
 */
public final class StatusBarColorReset implements Runnable {

    public static final StatusBarColorReset INSTANCE = new StatusBarColorReset();

    @Override
    public void run() {
        UnityUtils.activity.getWindow().setStatusBarColor(UnityUtils.originalStatusBarColor);
    }
}
