/*
 * Maps an HTTP response to the value of its applies header, exposed as a shared singleton RxJava
 * function.
 */
package e.a.i.consentnetwork;

import io.reactivex.functions.Function;

import okhttp3.Response;

public final class AppliesHeaderExtractor implements Function<Response, String> {
    public static final AppliesHeaderExtractor INSTANCE = new AppliesHeaderExtractor();

    @Override
    public String apply(Response response) {
        // Defaults to "1" when the response has no 'applies' header
        final String applies = response.headers().get("applies");
        return applies != null ? applies : "1";
    }
}
