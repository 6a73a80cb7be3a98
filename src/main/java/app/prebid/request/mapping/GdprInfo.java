/*
 * Immutable pair of the GDPR data source and a current-time provider. It is injected into mappers
 * such as AgeFunction, which reads the current year from timeProvider.
 */
package app.prebid.request.mapping;

import com.smaato.sdk.core.gdpr.SomaGdprDataSource;
import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.core.util.Objects;

public class GdprInfo {

    public final SomaGdprDataSource gdprDataSource;
    public final CurrentTimeProvider timeProvider;

    public GdprInfo(
            final SomaGdprDataSource gdprDataSource,
            final CurrentTimeProvider timeProvider) {
        // Both arguments are checked with Objects.requireNonNull at construction.
        this.gdprDataSource = Objects.requireNonNull(gdprDataSource);
        this.timeProvider = Objects.requireNonNull(timeProvider);
    }
}
