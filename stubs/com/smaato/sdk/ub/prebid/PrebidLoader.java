// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): loads one pre-bid over its network client; a, b, c, d and e are its address, client, request mapper, response
// mapper and error mapper, f the network listener of its current load.
package com.smaato.sdk.ub.prebid;

import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.ub.prebid.api.ApiPrebidResponseMapper;
import com.smaato.sdk.ub.prebid.api.model.request.PrebidRequestMapper;

import prebid.PrebidFailure;

public final class PrebidLoader {

    public final String a;
    public final NetworkClient b;
    public final PrebidRequestMapper c;
    public final ApiPrebidResponseMapper d;
    public final Function<NetworkClient.Error, Error> e;
    public PrebidLoader$a f;

    public PrebidLoader(String url, NetworkClient networkClient, PrebidRequestMapper requestMapper,
                        ApiPrebidResponseMapper responseMapper, Function<NetworkClient.Error, Error> errorMapper) {
        a = url;
        b = networkClient;
        c = requestMapper;
        d = responseMapper;
        e = errorMapper;
    }

    public enum Error {
        CANCELLED, TIMEOUT, NETWORK, NO_CONNECTION, CACHE_LIMIT_REACHED
    }

    /** The listener of a load: a(outcome). */
    public interface b {
        void a(Either<PrebidResponseData, PrebidFailure> response);
    }
}
