/*
 * Runs when the countdown completes and writes the controller's display value back through
 * setValue, so a stored -1 becomes 1 and listeners hear of it.
 */
package app.consent.ads2;

import io.reactivex.functions.Action;

public final class RefreshAction implements Action {
    public final AdTimerController controller;

    public RefreshAction(AdTimerController adTimerController) {
        this.controller = adTimerController;
    }

    @Override
    public final void run() {
        AdTimerController adTimerController = this.controller;
        adTimerController.setValue(adTimerController.getDisplayValue());
    }
}
