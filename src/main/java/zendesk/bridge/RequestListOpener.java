/*
 * Consumer that opens the request list screen over the stored activity with each Configuration it
 * receives. ZendeskHelper.showRequestListActivity attaches it to the configuration Single.
 */
package zendesk.bridge;

import io.reactivex.functions.Consumer;

import androidx.appcompat.app.AppCompatActivity;

import zendesk.configurations.Configuration;
import zendesk.support.requestlist.RequestListActivity;

/**
 * Opens {@link RequestListActivity} with the given configuration.
 */
public final class RequestListOpener implements Consumer<Configuration> {

    public final AppCompatActivity activity;

    public RequestListOpener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Configuration uiConfig) {
        RequestListActivity.builder().show(activity, uiConfig);
    }
}
