/*
 * Function that turns a CsmAdInteractor into a RewardedCsmAdPresenterImpl and pairs it with the
 * first network event whose name matches the ad's network.
 */
package app.rewarded.di;

import com.smaato.sdk.core.csm.CsmAdInteractor;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.collections.Iterables;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.rewarded.csm.RewardedCsmAdPresenterImpl;
import com.smaato.sdk.rewarded.csm.SMARewardedNetworkEvent;

public final class PresenterImplFunction implements Function {

    public final Iterable<SMARewardedNetworkEvent> networkEvents;

    public final Logger logger;

    @Override
    public final Object apply(Object input) {
        Iterable<SMARewardedNetworkEvent> networkEvents = this.networkEvents;
        Logger logger = this.logger;
        CsmAdInteractor csmAdInteractor = (CsmAdInteractor) input;
        // Custom networks are matched by class name and all others by network name, so a custom
        // network with the class name x.y.NetA is looked up by that full string.
        String networkName = csmAdInteractor.getAdObject().getNetwork().isCustomCsmNetwork() ?
                csmAdInteractor.getAdObject().getNetwork().getClassName() : csmAdInteractor.getAdObject().getNetwork().getName();
        // Only the first matching event is used, and NetworkNamePredicate compares the names
        // ignoring case.
        SMARewardedNetworkEvent smaRewardedNetworkEvent = (SMARewardedNetworkEvent) Iterables.filterFirst(networkEvents, new NetworkNamePredicate(networkName));
        return new RewardedCsmAdPresenterImpl(
                csmAdInteractor,
                logger,
                smaRewardedNetworkEvent);
    }

    public PresenterImplFunction(Iterable<SMARewardedNetworkEvent> networkEvents, Logger logger) {
        this.networkEvents = networkEvents;
        this.logger = logger;
    }
}
