/*
 * Turns a URL into a Single that POSTs to it with the OkHttp client from the shared consent
 * context. The request object is built on each apply, while Single.create only invokes
 * RequestSingleSource when the Single is subscribed.
 */
package e.a.i.consentnetwork;

import com.lorrafen.web.request.PostRequest;
import com.lorrafen.web.request.RequestSingleSource;

public final class ConfigFetchMapper implements io.reactivex.functions.Function<String, io.reactivex.Single<okhttp3.Response>> {
    public final ConsentContext context;

    public ConfigFetchMapper(ConsentContext context) {
        this.context = context;
    }

    @Override
    public io.reactivex.Single<okhttp3.Response> apply(String url) {
        final PostRequest request =
                new PostRequest(context.connectionManager.getOkHttpClient(), url);

        return io.reactivex.Single.create(new RequestSingleSource<>(request));
    }
}
