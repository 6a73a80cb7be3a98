/*
 * Immutable pairing of one viewing URL with the list of JavaScript snippets stored as its
 * onPageLoadJS.
 */
package ad.requirements;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ViewingUrl {
    @NotNull
    public final String url;
    @NotNull
    public final List<String> onPageLoadJS;

    public ViewingUrl(@NotNull String url, @NotNull List<String> onPageLoadJS) {
        this.url = url;
        this.onPageLoadJS = onPageLoadJS;
    }
}
