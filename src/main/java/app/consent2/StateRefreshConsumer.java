/*
 * On each Session emission, asks the ConsentManager to try sending consent; the session value
 * itself is never read.
 */
package app.consent2;

import session.Session;

import io.reactivex.functions.Consumer;

public final class StateRefreshConsumer implements Consumer<Session> {
    public final ConsentManager viewModel;

    public StateRefreshConsumer(ConsentManager consentManager) {
        this.viewModel = consentManager;
    }

    @Override
    public final void accept(Session session) {
        this.viewModel.trySendConsent();
    }
}
