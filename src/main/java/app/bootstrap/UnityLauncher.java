/*
 * RxJava Action that, when run, starts the Unity activity from the stored splash activity and then
 * finishes the splash, so Back does not return to it.
 */
package app.bootstrap;

import android.content.Intent;

import com.lorrafen.sort.puzzle.SplashActivity;
import com.unity3d.player.SorterUnityActivity;

import io.reactivex.functions.Action;

/**
 * Launches Unity activity from {@link SplashActivity}
 */
public final class UnityLauncher implements Action {

    public final SplashActivity activity;

    public UnityLauncher(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, SorterUnityActivity.class));
        activity.finish();
    }
}
