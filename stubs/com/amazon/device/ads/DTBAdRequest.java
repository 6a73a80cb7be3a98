// Stand-in for Amazon's ad SDK (APS, not rebuilt here): a bid request, kept with its custom targets and sizes. It is answered at once: with the price point that a test or
// the example put in AdRegistration.pricePoint, else with a failure (no bid).
package com.amazon.device.ads;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DTBAdRequest {

    public final Map<String, String> customTargets = new HashMap<>();
    public final List<DTBAdSize> sizes = new ArrayList<>();

    public void putCustomTarget(String key, String value) {
        customTargets.put(key, value);
    }

    public void setSizes(DTBAdSize... sizes) {
        this.sizes.clear();
        this.sizes.addAll(Arrays.asList(sizes));
    }

    public void loadAd(DTBAdCallback callback) {
        AdRegistration.requests.add(this);
        String pricePoint = AdRegistration.pricePoint;
        if (pricePoint == null) {
            callback.onFailure(new AdError("No bid"));
        } else {
            callback.onSuccess(new DTBAdResponse(sizes, pricePoint));
        }
    }
}
