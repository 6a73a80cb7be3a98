package com.lorrafen.sort.puzzle;

import android.app.Activity;
import android.os.Bundle;

import app.bootstrap.UnityLauncher;

/**
 * The launcher: hands over to the Unity activity at once.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, with this activity as the launch context.
        new UnityLauncher(this).run();
    }
}
