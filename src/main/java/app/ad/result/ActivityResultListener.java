package app.ad.result;

import org.jetbrains.annotations.NotNull;

/**
 * What an offer viewer reports back to the presentation when the user is done with it.
 */
public interface ActivityResultListener {
    void requiredInfoCancelled();

    /**
     * Counterpart of requiredInfoCancelled, carrying the parameters the user completed.
     */
    void requiredInfoCompleted(@NotNull String requiredInfoParams);

    void onAdDismissed(boolean adDismissed);

    void onAdRewarded();
}
