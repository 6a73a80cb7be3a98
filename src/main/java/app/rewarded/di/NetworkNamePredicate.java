/*
 * Predicate that matches an SMARewardedNetworkEvent whose getNetworkName equals the stored name,
 * ignoring case. For example, "NetA" matches "neta", and a null stored name matches nothing.
 */
package app.rewarded.di;

import com.smaato.sdk.core.util.fi.Predicate;
import com.smaato.sdk.rewarded.csm.SMARewardedNetworkEvent;

public final class NetworkNamePredicate implements Predicate {

    public final String networkName;

    @Override
    public final boolean test(Object input) {
        String networkName = this.networkName;
        return ((SMARewardedNetworkEvent) input).getNetworkName().equalsIgnoreCase(networkName);
    }

    public NetworkNamePredicate(String networkName) {
        this.networkName = networkName;
    }
}
