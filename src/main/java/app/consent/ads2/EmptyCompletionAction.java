/*
 * No-op Action singleton that ConsentToggleMapper installs as the countdown's dispose hook.
 */
package app.consent.ads2;

import io.reactivex.functions.Action;

public final class EmptyCompletionAction implements Action {
    public static final EmptyCompletionAction INSTANCE = new EmptyCompletionAction();

    @Override
    public final void run() {
    }
}
