/*
 * Retry policy over the given intervals, passing false to the base, with attempt recording made a
 * no-op.
 */
package e.a.i.consentnetwork;

import com.lorrafen.web.rx.RetryPolicy;

public class RetryIntervalPolicy extends RetryPolicy {
    public RetryIntervalPolicy(ConsentContext context,
                               int[] intervals) {
        super(intervals, false);
    }

    @Override
    public void recordAttempt(int attempt) {
        // Do nothing
    }
}
