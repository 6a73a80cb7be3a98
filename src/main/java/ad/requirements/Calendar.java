package ad.requirements;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Defines data model for a calendar
 *
 * @property title The title of the calendar
 * @property description The description of the calendar
 * @property exceptions The collection of exception dates
 */
public final class Calendar {
    /**
     * Null when no exception dates were supplied, as distinct from an empty list.
     */
    @Nullable
    public final List<ExceptionDate> exceptions;
    @Nullable
    public final String description;
    @Nullable
    public final String title;

    public Calendar(@Nullable String title, @Nullable String description, @Nullable List<ExceptionDate> exceptions) {
        this.title = title;
        this.description = description;
        this.exceptions = exceptions;
    }

    public static final class ExceptionDate {
        @Nullable
        public final String start;
        @Nullable
        public final String end;

        public ExceptionDate(@Nullable String start, @Nullable String end) {
            this.start = start;
            this.end = end;
        }
    }

}
