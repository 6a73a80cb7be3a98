package ad.requirements;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds text data for displaying a cancellation dialog.
 *
 * @property message The message to display in the dialog.
 * @property exitText The text of the exit option.
 * @property continueText The text of the continue option.
 */
public final class CancellationDialog implements Serializable {
    @NotNull
    public final String continueText;
    @NotNull
    public final String exitText;
    @NotNull
    public final String message;

    /**
     * All three texts are required non-null. The parser only builds this when the dialog JSON has
     * message, exit and continue.
     */
    public CancellationDialog(@NotNull String messageText, @NotNull String exitText, @NotNull String continueText) {
        Intrinsics.checkParameterIsNotNull(messageText, "messageText");
        Intrinsics.checkParameterIsNotNull(exitText, "exitText");
        Intrinsics.checkParameterIsNotNull(continueText, "continueText");
        this.message = messageText;
        this.exitText = exitText;
        this.continueText = continueText;
    }

}
