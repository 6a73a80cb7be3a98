// Stand-in for the Zendesk support SDK's help center screen: an empty screen.
package zendesk.support.guide;

import android.app.Activity;

import zendesk.support.ScreenIntentBuilder;

public class HelpCenterActivity extends Activity {

    public static ScreenIntentBuilder builder() {
        return new ScreenIntentBuilder(HelpCenterActivity.class);
    }
}
