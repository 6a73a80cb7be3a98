package zendesk.bridge;

import com.lorrafen.unity.UnityUtils;

/**
 * Reset navigation bar (soft keys) color to {@link UnityUtils#originalNavBarColor}
 */
public final class NavigationBarColorReset implements Runnable {

    public static final NavigationBarColorReset INSTANCE = new NavigationBarColorReset();

    @Override
    public void run() {
        // Uses the color saved in UnityUtils, which must be set before this runs.
        UnityUtils.activity.getWindow().setNavigationBarColor(UnityUtils.originalNavBarColor);
    }
}
