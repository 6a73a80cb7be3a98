// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): maps a pre-bid request into its body: a new id, the currency, the app and the ad space.
package com.smaato.sdk.ub.prebid.api.model.request;

import com.smaato.sdk.core.ad.RequestInfoMapper;
import com.smaato.sdk.core.ad.RequestInfoProvider;
import com.smaato.sdk.core.ccpa.CcpaDataStorage;
import com.smaato.sdk.core.gdpr.SomaGdprData;
import com.smaato.sdk.core.util.fi.Supplier;
import com.smaato.sdk.ub.config.Configuration;
import com.smaato.sdk.ub.prebid.PrebidRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import app.prebid.request.mapping.DeviceInfo;
import app.prebid.request.mapping.GdprInfo;

/**
 * The body holds only id, cur, app bundle and publisher id, and one imp tagid; this stub ignores
 * the GDPR, device, impression, CCPA and request-info arguments and the configuration.
 */
public class PrebidRequestMapper {

    private final String currency;
    private final Supplier<UUID> idSupplier;
    private final AppMapper appMapper;

    public PrebidRequestMapper(String currency, Supplier<UUID> idSupplier, GdprInfo gdprInfo, AppMapper appMapper,
                               DeviceInfo deviceInfo, ImpMapper impMapper, SomaGdprData gdprData, CcpaDataStorage ccpaDataStorage,
                               RequestInfoProvider requestInfoProvider, RequestInfoMapper requestInfoMapper) {
        this.currency = currency;
        this.idSupplier = idSupplier;
        this.appMapper = appMapper;
    }

    public PrebidRequestData map(PrebidRequest request, Configuration configuration) {
        String id = idSupplier.get().toString();
        try {
            JSONObject json = new JSONObject()
                    .put("id", id)
                    .put("cur", new JSONArray().put(currency))
                    .put("app", new JSONObject().put("bundle", appMapper.bundle)
                            .put("publisher", new JSONObject().put("id", request.publisherId)))
                    .put("imp", new JSONArray().put(new JSONObject().put("tagid", request.adSpaceId)));
            return new PrebidRequestData(id, json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
