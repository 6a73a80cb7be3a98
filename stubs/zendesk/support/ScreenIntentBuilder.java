// Stand-in for the Zendesk support SDK: opens one of its screens with the given settings.
package zendesk.support;

import android.content.Context;
import android.content.Intent;

import zendesk.configurations.Configuration;

public class ScreenIntentBuilder {

    public static final String EXTRA_CONFIGURATION = "zendesk.configuration";

    private final Class<?> screen;

    public ScreenIntentBuilder(Class<?> screen) {
        this.screen = screen;
    }

    public void show(Context context, Configuration configuration) {
        context.startActivity(new Intent(context, screen).putExtra(EXTRA_CONFIGURATION, configuration));
    }
}
