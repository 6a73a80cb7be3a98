package app.rewarded.core;

/**
 * Listener of one rewarded load. Its dispatchers and notifiers read the dependencies from it.
 */
public final class AdLoadListener {

    public final RewardedDependencies dependencies;

    public AdLoadListener(RewardedDependencies dependencies) {
        this.dependencies = dependencies;
    }
}
