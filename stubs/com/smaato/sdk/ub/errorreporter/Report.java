// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): an error report.
package com.smaato.sdk.ub.errorreporter;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class Report {
    public static final Report EMPTY = new Report();

    public final List<? extends Collection<Param>> params;
    public final int sampleRate;

    private Report() {
        this(Collections.emptyList(), 0);
    }

    public Report(List<? extends Collection<Param>> params, int sampleRate) {
        this.params = params;
        this.sampleRate = sampleRate;
    }
}
