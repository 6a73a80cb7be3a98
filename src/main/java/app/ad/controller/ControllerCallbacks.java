package app.ad.controller;

/**
 * Callbacks of the offer viewer controllers; a ControllerListener holds the controller it reports for.
 */
public interface ControllerCallbacks {
    /**
     * Declares no methods, so implementing it adds no callbacks.
     */
    interface ControllerListener {
    }
}
