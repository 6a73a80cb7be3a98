// Stand-in for an internal class of the ironSource mediation SDK (not rebuilt here), under the obfuscated name
// that the project calls: an ad network's adapter, which keeps the consent and metadata it is given.
package e.n.e;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class p0 {

    private final String providerName;
    public Boolean consent;
    public final Map<String, List<String>> metaData = new HashMap<>();

    public p0(String providerName) {
        this.providerName = providerName;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setConsent(boolean consent) {
        this.consent = consent;
    }

    public void setMetaData(String key, List<String> values) {
        metaData.put(key, values);
    }
}
