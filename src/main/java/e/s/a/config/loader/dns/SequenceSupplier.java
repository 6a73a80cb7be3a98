package e.s.a.config.loader.dns;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.fi.Supplier;
import com.smaato.sdk.ub.config.dns.DiDns;

import java.util.concurrent.atomic.AtomicInteger;

public final class SequenceSupplier implements Supplier<Integer> {

    public static final SequenceSupplier INSTANCE = new SequenceSupplier();

    @Override
    @NonNull
    public Integer get() {
        while (true) {
            // the nested class DiDns.a is hidden by the field DiDns.a, hence the cast
            final AtomicInteger counter = ((DiDns.a) null).a;
            final int current = counter.get();
            //Maximum ID value is 16777215
            int next = current + 1;
            // Wraps to 1, so 0 is skipped on every later cycle.
            if (next > 0xffFFff) {
                next = 1;
            }
            // If another thread changed the counter first, the loop rereads and tries again. The
            // value before the step is returned.
            if (counter.compareAndSet(current, next)) {
                return current;
            }
        }
    }
}
