// Stand-in for an internal class of the ironSource mediation SDK (not rebuilt here), under the obfuscated name
// that the project calls: the logger's tags.
package e.n.e.l2;

public abstract class d {

    public enum a { API, ADAPTER_API, INTERNAL, NATIVE, NETWORK, CALLBACK }
}
