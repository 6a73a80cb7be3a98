package app.rewarded.core;

import android.app.Application;

import com.smaato.sdk.core.log.Logger;

/**
 * What the load listener hands to each loaded ad: the application, the logger and the repository
 * with its supplier.
 */
public final class RewardedDependencies {

    public final Placeholder placeholder;

    public final RepositorySupplierHolder repositoryHolder;

    public final Application application;

    public final Logger logger;

    /**
     * Only stores the references it is given. None is checked for null.
     */
    public RewardedDependencies(Placeholder placeholder, RepositorySupplierHolder repositoryHolder, Application application, Logger logger) {
        this.placeholder = placeholder;
        this.repositoryHolder = repositoryHolder;
        this.application = application;
        this.logger = logger;
    }
}
