// Stand-in for the Zendesk support SDK's ticket list screen: an empty screen.
package zendesk.support.requestlist;

import android.app.Activity;

import zendesk.support.ScreenIntentBuilder;

public class RequestListActivity extends Activity {

    public static ScreenIntentBuilder builder() {
        return new ScreenIntentBuilder(RequestListActivity.class);
    }
}
