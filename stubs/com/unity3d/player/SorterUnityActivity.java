// Stand-in for the game's Unity activity (the Unity engine is not rebuilt here): an empty screen
// that becomes UnityPlayer.currentActivity while it exists.
package com.unity3d.player;

import androidx.appcompat.app.AppCompatActivity;
import android.os.Bundle;

public class SorterUnityActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }

    @Override
    protected void onDestroy() {
        if (UnityPlayer.currentActivity == this) UnityPlayer.currentActivity = null;
        super.onDestroy();
    }
}
