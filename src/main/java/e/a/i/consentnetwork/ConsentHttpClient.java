package e.a.i.consentnetwork;

import android.content.Context;

import app.network.device.ApiUrls;
import com.lorrafen.web.request.RequestBase;

import x.x_2;

/**
 * Request base bound to the URL from ApiUrls.getGdprUrl for the given context.
 */
public class ConsentHttpClient extends RequestBase {

    public ConsentHttpClient(Context context, x_2 okHttpClient) {
        super(okHttpClient, ApiUrls.getGdprUrl(context));
    }
}
