/*
 * Plain holder for an adapter's name and id; networks and excludedNetworks stay null until
 * assigned.
 */
package ads.auction;

public class AdapterIntegrationData {
    public String name;
    public String id;
    public String[] networks;
    public String[] excludedNetworks;

    public AdapterIntegrationData (String name, String id) {
        this.name = name;
        this.id = id;
        this.networks = null;
        this.excludedNetworks = null;
    }
}
