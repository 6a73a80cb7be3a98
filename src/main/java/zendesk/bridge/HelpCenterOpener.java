/*
 * Consumer that opens the help center screen over the stored activity using each Configuration it
 * receives. ZendeskHelper.showHelpCenterActivity attaches it to the configuration Single.
 */
package zendesk.bridge;

import io.reactivex.functions.Consumer;

import androidx.appcompat.app.AppCompatActivity;

import zendesk.configurations.Configuration;
import zendesk.support.guide.HelpCenterActivity;

/**
 * Opens {@link HelpCenterActivity} with the given configuration.
 */
public final class HelpCenterOpener implements Consumer<Configuration> {

    public final AppCompatActivity activity;

    public HelpCenterOpener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Configuration uiConfig) {
        HelpCenterActivity.builder().show(activity, uiConfig);
    }
}
