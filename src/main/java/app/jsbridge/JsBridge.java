/*
 * Calls that page script can make into the app: lifecycle signals such as page ready, ad
 * completion, payout and close, plus settings and JSON payloads passed as strings.
 */
package app.jsbridge;

import org.jetbrains.annotations.NotNull;

public interface JsBridge {
    void abort(@NotNull String context);

    void adDidComplete();

    void closeAd();

    void endOMSession();

    void pageReady();

    void payoutComplete();

    void presentDialog(@NotNull String presentDialogJsonString);

    void setClosable(boolean closable);

    void setRecoveryPostParameters(@NotNull String params);

    void setTrampoline(@NotNull String trampoline);

    void startOMSession(@NotNull String sessionData);

    void startWebtraffic(@NotNull String webTrafficJsonString);
}
