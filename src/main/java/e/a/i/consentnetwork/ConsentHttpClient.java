/*
 * Request base whose URL is the GDPR endpoint resolved from the given context, paired with the
 * supplied OkHttp client.
 */
package e.a.i.consentnetwork;

import android.content.Context;

import app.network.device.ApiUrls;
import com.lorrafen.web.request.RequestBase;

import okhttp3.OkHttpClient;

public class ConsentHttpClient extends RequestBase {

    public ConsentHttpClient(Context context, OkHttpClient okHttpClient) {
        super(okHttpClient, ApiUrls.INSTANCE.getGdprUrl(context));
    }
}
