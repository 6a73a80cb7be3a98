/*
 * Checks the launch hand-off. Once Robolectric has set up SplashActivity, the next activity it
 * started must be SorterUnityActivity, and the splash must already be finishing.
 */
package app.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorrafen.sort.puzzle.SplashActivity;
import com.unity3d.player.SorterUnityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityLauncherTest {

    @Test
    public void splashStartsTheUnityActivityAndFinishes() {
        // setup runs create, start, post-create, resume and visible, so the launch happens inside
        // this call.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Reads the intent the splash recorded for the next activity start without actually
        // running that activity.
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(SorterUnityActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
