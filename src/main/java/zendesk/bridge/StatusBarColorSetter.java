/*
 * Runnable that sets the status bar colour from rgb[0..2], which Color.rgb packs as opaque, so
 * {255,0,0} gives 0xFFFF0000.
 */
package zendesk.bridge;

import android.graphics.Color;

import com.lorrafen.unity.UnityUtils;

/**
 * Sets status bar color by RGB triplet
 */
public final class StatusBarColorSetter implements Runnable {

    public final int[] rgb;

    public StatusBarColorSetter(int[] rgb) {
        this.rgb = rgb;
    }

    @Override
    public void run() {
        UnityUtils.activity.getWindow().setStatusBarColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
    }
}
