package app.ads.core2.lifecycle;

import android.app.Activity;
import android.os.Bundle;

/**
 * Told by the activity tracker of each activity that is created, started, resumed or destroyed.
 */
public interface ActivityListener {

    void onActivityCreated(Activity activity, Bundle bundle);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    /**
     * The interface has no paused or stopped call, so a listener cannot tell from it when an
     * activity leaves the front.
     */
    void onActivityDestroyed(Activity activity);
}
