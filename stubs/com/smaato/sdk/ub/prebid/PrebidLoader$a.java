// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the network listener of one load of a PrebidLoader: an answer goes to the load's listener mapped by
// the loader's response mapper, a failed request (the client fails only on I/O) as a failure mapped by its error mapper.
package com.smaato.sdk.ub.prebid;

import com.smaato.sdk.core.Task;
import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.core.network.NetworkResponse;
import com.smaato.sdk.core.network.execution.NetworkLayerException;
import com.smaato.sdk.core.util.Either;

import prebid.PrebidFailure;

public final class PrebidLoader$a implements NetworkClient.Listener {

    private final PrebidLoader loader;
    private final PrebidRequest request;
    private final PrebidLoader.b listener;

    public PrebidLoader$a(PrebidLoader loader, PrebidRequest request, PrebidLoader.b listener) {
        this.loader = loader;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void onRequestSuccess(NetworkClient client, Task task, NetworkResponse response) {
        listener.a(Either.left(loader.d.map(response)));
    }

    @Override
    public void onRequestError(NetworkClient client, Task task, NetworkLayerException exception) {
        listener.a(Either.right(new PrebidFailure(request, loader.e.apply(NetworkClient.Error.IO_ERROR))));
    }
}
