/*
 * An empty type with no members. PrebidProviderFactory resolves it as one of PrebidProvider's
 * constructor arguments.
 */
package prebid;

public class PrebidMarker {
}
