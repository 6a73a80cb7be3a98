// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the records a DNS lookup found.
package com.smaato.sdk.ub.config.dns;

import java.util.Set;

public final class ResolverResult<T> {

    private final Set<T> answers;

    public ResolverResult(Set<T> answers) {
        this.answers = answers;
    }

    public Set<T> getAnswers() {
        return answers;
    }
}
