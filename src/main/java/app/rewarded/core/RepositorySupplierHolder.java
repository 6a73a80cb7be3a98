/*
 * Immutable pair that bundles a retained ad presenter repository with a string supplier, so that
 * LoadedAdNotifier can pass both into each LoadedRewardedAd.
 */
package app.rewarded.core;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Supplier;
import com.smaato.sdk.rewarded.repository.RetainedAdPresenterRepository;

public final class RepositorySupplierHolder {

    public final RetainedAdPresenterRepository repository;
    public final Supplier<String> supplier;

    public RepositorySupplierHolder(RetainedAdPresenterRepository repo, Supplier<String> sup) {
        // Both arguments go through Objects.requireNonNull before being stored.
        this.repository = Objects.requireNonNull(repo);
        this.supplier = Objects.requireNonNull(sup);
    }
}
