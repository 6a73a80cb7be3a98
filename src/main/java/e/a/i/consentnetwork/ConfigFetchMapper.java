package e.a.i.consentnetwork;

import com.lorrafen.web.request.PostRequest;
import com.lorrafen.web.request.RequestSingleSource;

/**
 * Maps a URL string to a single POST request on the shared HTTP client.
 */
public final class ConfigFetchMapper implements u.b.a0.j {
    public final ConsentContext context;

    public ConfigFetchMapper(ConsentContext context) {
        this.context = context;
    }

    @Override
    public Object apply(Object o) {
        final String url = (String) o;
        final PostRequest request =
                new PostRequest(context.connectionManager.okHttpClient, url);

        return new u.b.b0.e.f.c<>(new RequestSingleSource<>(request));
    }
}
