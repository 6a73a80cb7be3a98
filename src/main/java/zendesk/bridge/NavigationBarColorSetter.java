package zendesk.bridge;

import android.graphics.Color;

import com.lorrafen.unity.UnityUtils;

/**
 * Allows to set navigation bar color (on-screen menu/keys) by RGB triplet
 */
public final class NavigationBarColorSetter implements Runnable {

    public final int[] rgb;

    public NavigationBarColorSetter(int[] rgb) {
        this.rgb = rgb;
    }

    @Override
    public void run() {
        // Needs at least three entries with values in 0 to 255; extra entries are ignored.
        UnityUtils.activity.getWindow().setNavigationBarColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
    }
}
