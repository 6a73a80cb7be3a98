// Stand-in for Facebook's bidding kit bidder client (the kit is not rebuilt here): its bid endpoint is on the one server
// setting of this build (`lorrafen.server`, the local game server), so that no run calls a vendor's address.
package e.j.x.facebook;

public class BidderClient {
    public final String endpoint = System.getProperty("lorrafen.server", "http://127.0.0.1") + "/facebook/bid";

    public BidderClient(String placementId) {
    }
}
