/*
 * Holds per-auction filter state and decides whether an ad instance may join an auction request
 * while another instance is current. instancesByKey maps auction keys to instance lists, and
 * getInstances reads the list for the current auctionKey. shouldInclude compares a candidate with
 * the instance held in the instance field, using the candidate adapter's load-while-show support
 * state.
 */
package ads.auction;

import vendor.ads.auction.logging.Logger2;

import java.util.List;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AuctionFilter {

    public ConcurrentHashMap<String, CopyOnWriteArrayList<AdInstance>> instancesByKey = new ConcurrentHashMap<>();
    public String auctionKey = "";
    public String label = "";
    public AdInstance instance;
    public Timer timer = new Timer();

    public List<String> supportedNetworks;
    public int instanceCount;

    public AuctionFilter(List<String> supportedNetworks, int instanceCount) {
        this.supportedNetworks = supportedNetworks;
        this.instanceCount = instanceCount;
    }

    /**
     * A missing key yields a new empty list that is not stored in the map, so adding to it leaves
     * instancesByKey unchanged.
     */
    public CopyOnWriteArrayList<AdInstance> getInstances() {
        CopyOnWriteArrayList<AdInstance> instances = instancesByKey.get(auctionKey);
        if (instances == null) {
            return new CopyOnWriteArrayList<>();
        } else {
            return instances;
        }
    }

    /**
     * With no current instance every candidate passes. Otherwise a candidate is rejected when its
     * state is LOAD_WHILE_SHOW_BY_NETWORK and its name matches the current one, or when its state
     * is NONE or its network is in supportedNetworks and its network name matches.
     */
    public boolean shouldInclude(AdInstance instance) {
        // the instance may not be loaded while the current instance (or its network) is showing
        boolean cannotLoadWhileShow = (this.instance != null)
                && ((instance.adapter.getLoadWhileShowSupportState(instance.adData) == LoadWhileShow.LOAD_WHILE_SHOW_BY_NETWORK
                        && this.instance.getName().equals(instance.getName()))
                || ((instance.adapter.getLoadWhileShowSupportState(instance.adData) == LoadWhileShow.NONE
                        || supportedNetworks.contains(instance.getNetworkName()))
                        && this.instance.getNetworkName().equals(instance.getNetworkName())));

        if (cannotLoadWhileShow) {
            Logger2.INTERNAL.logInfo(instance.getName() + " does not support load while show and will not be added to the auction request");
            return false;
        }

        return true;
    }

}
