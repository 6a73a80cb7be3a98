/*
 * Plain immutable record of a viewing's completion data: the completion URL, viewing id, visit
 * length, page-load wait limit and the URLs, each carrying its page-load scripts.
 */
package ad.requirements;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ViewingCompletion {
    @NotNull
    public final String completionUrl;
    @NotNull
    public final String viewingId;
    public final int visitLength;
    /**
     * The name gives the unit as seconds; the constructor stores the value unchanged with no range
     * check.
     */
    public final int maxPageLoadWaitSeconds;
    @NotNull
    public final List<ViewingUrl> urls;

    public ViewingCompletion(@NotNull String completionUrl, @NotNull String viewingId, int visitLength,
            int maxPageLoadWaitSeconds, @NotNull List<ViewingUrl> urls) {
        this.completionUrl = completionUrl;
        this.viewingId = viewingId;
        this.visitLength = visitLength;
        this.maxPageLoadWaitSeconds = maxPageLoadWaitSeconds;
        this.urls = urls;
    }
}
