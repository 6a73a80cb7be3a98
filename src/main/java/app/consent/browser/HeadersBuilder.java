/*
 * Combines five RxJava Function5 inputs into the headers map sent with the consent page load:
 * installation id, advertising id info, ads consent flag, applies value and CCPA rejection flag.
 * The arguments are cast in that order, so a value in the wrong position throws
 * ClassCastException. The domain header comes from the API host for the WebView's context.
 */
package app.consent.browser;

import android.webkit.WebView;

import com.lorrafen.consent.browser.ConsentBrowserActivity;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.network.device.ApiUrls;

import java.util.HashMap;

import io.reactivex.functions.Function5;

public final class HeadersBuilder implements Function5 {
    public final WebView webView;

    @Override
    public final Object apply(Object id, Object advertisingInfo, Object adsConsent, Object applies, Object ccpaRejected) {


        String installationId = (String) id;
        AdvertisingIdClient.Info adsInfo = (AdvertisingIdClient.Info) advertisingInfo;
        Boolean adsState = (Boolean) adsConsent;
        Integer appliesValue = (Integer) applies;
        Boolean ccpaState = (Boolean) ccpaRejected;
        Runnable closeCallback = ConsentBrowserActivity.onCloseCallback;

        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Easy-Auth-Installation-Id", installationId);

        headers.put("X-Easy-Auth-Advertising-Id", adsInfo.getId());
        headers.put("X-Easy-Platform", "android");
        // The LAT header is "1" when the user has limited ad tracking and "0" otherwise.
        headers.put("X-Easy-LAT", adsInfo.isLimitAdTrackingEnabled() ? "1" : "0");

        // applies == 2 means the CCPA choice decides ad personalization
        if (appliesValue == 2) {
            // For example, applies 2 with CCPA rejected true sends "0". Any other applies value
            // uses the ads consent flag instead, so true sends "1".
            headers.put("X-Easy-Personalize-Ad", ccpaState ? "0" : "1");
        } else {
            headers.put("X-Easy-Personalize-Ad", adsState ? "1" : "0");
        }

        headers.put("X-Easy-Domain", ApiUrls.INSTANCE.getApiHost(webView.getContext()));
        // Zero and negative values both send "0". For example, -1 becomes "0", while 1 or 2 is
        // sent unchanged.
        if (appliesValue > 0) {
            headers.put("X-Easy-Applies", String.valueOf(appliesValue));
        } else {
            headers.put("X-Easy-Applies", "0");
        }

        return headers;
    }

    public HeadersBuilder(WebView webView) {
        this.webView = webView;
    }
}
