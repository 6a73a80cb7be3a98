/*
 * Turns a year of birth into an age by subtracting it from the current year that the GDPR info's
 * time provider reports.
 */
package app.prebid.request.mapping;

import com.smaato.sdk.core.util.fi.Function;

public final class AgeFunction implements Function<Integer, Integer> {

    public final GdprInfo gdprInfo;

    public AgeFunction(GdprInfo gdprInfo) {
        this.gdprInfo = gdprInfo;
    }

    @Override
    public final Integer apply(final Integer gdprYob) {
        // A null year throws NullPointerException on unboxing. With a current year Y and an input
        // of Y - 30, the result is 30.
        return gdprInfo.timeProvider.getCurrentYear() - gdprYob;
    }
}
