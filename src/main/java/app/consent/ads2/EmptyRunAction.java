/*
 * No-op Action singleton run when the countdown completes, ahead of RefreshAction.
 */
package app.consent.ads2;

import io.reactivex.functions.Action;

public final class EmptyRunAction implements Action {
    public static final EmptyRunAction INSTANCE = new EmptyRunAction();

    @Override
    public final void run() {
    }
}
