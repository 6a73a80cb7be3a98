/*
 * Performs the consent POST synchronously when subscribed. It builds a request to the client's URL
 * with installation, advertising, bundle and platform headers, plus an Accept-Language header
 * built from the device locales. The payload is sent as Gson JSON with the cache bypassed. A
 * Gson-parsed ConsentResponse is emitted for a successful status with a body, and an error is
 * emitted otherwise.
 */
package e.a.i.consentnetwork;

import android.os.Build;
import android.os.LocaleList;

import com.google.gson.Gson;

import consent.dto.ConsentPayload;
import app.network.device.DeviceInfo;

import java.io.IOException;
import java.util.Locale;

public final class ConsentRequestEmitter implements io.reactivex.SingleOnSubscribe {
    public final ConsentHttpClient httpClient;
    public final DeviceInfo deviceInfo;

    public final ConsentPayload consentData;

    public ConsentRequestEmitter(ConsentHttpClient httpClient,
                                 DeviceInfo deviceInfo,
                                 ConsentPayload consentData) {
        this.httpClient = httpClient;
        this.deviceInfo = deviceInfo;
        this.consentData = consentData;
    }

    @Override
    public void subscribe(io.reactivex.SingleEmitter emitter) throws IOException {
        // Build http request
        final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.url(httpClient.getUrl());
        builder.addHeader("X-Easy-Auth-Installation-Id", deviceInfo.getInstallationId());
        builder.addHeader("X-Easy-Auth-Advertising-Id", deviceInfo.getIdentityId());
        builder.addHeader("X-Easy-Bundle", deviceInfo.getBundleId());
        builder.addHeader("X-Easy-Platform", deviceInfo.getOs());
        // From API 24 the full user locale list is used; below it only the default locale, so the
        // header then has a single entry.
        final androidx.core.os.LocaleListCompat list = Build.VERSION.SDK_INT >= 24
                ? androidx.core.os.LocaleListCompat.wrap(LocaleList.getDefault())
                : androidx.core.os.LocaleListCompat.create(Locale.getDefault());
        final StringBuilder languageBuilder = new StringBuilder();
        // The first locale goes in whole via toString, e.g. "en_US", with no q weight; the others
        // contribute only their language codes.
        languageBuilder.append(list.get(0).toString());
        // At most nine locales are sent. Entry i gets weight 1 − 0.1·i, so for en_US, de_DE, fr_FR
        // the header reads "en_US, de;q=0.9, fr;q=0.8". Locale.US keeps the decimal separator a
        // dot.
        for (int i = 1, maxLanguages = Math.min(list.size(), 9 /*entries in the list*/); i < maxLanguages; i++) {
            final float q = 1.f - 0.1f * i;
            final String entry = String.format(Locale.US, ", %s;q=%.1f", list.get(i).getLanguage(), q);
            languageBuilder.append(entry);
        }
        builder.addHeader("Accept-Language", languageBuilder.toString());

        // Build request body
        builder.cacheControl(okhttp3.CacheControl.FORCE_NETWORK)
                .method("POST", okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(consentData)));

        final okhttp3.Request request = builder.build();
        // execute blocks the subscribing thread, which is why ConsentRequestMapper subscribes on
        // the IO scheduler; an IOException leaves subscribe and Single.create reports it as an
        // error.
        final okhttp3.Response okResponse = ((okhttp3.Call) httpClient.getClient().newCall(request)).execute();
        // isSuccessful means a 2xx status; any other status becomes an error whose message is the
        // response's toString.
        if (okResponse.isSuccessful()) {
            final okhttp3.ResponseBody body = okResponse.body();
            if (body != null) {
                // body.string() reads the whole body into memory; keys missing from the JSON leave
                // the response's default empty DTOs in place.
                final ConsentResponse consentResponse = new Gson().fromJson(body.string(), ConsentResponse.class);
                emitter.onSuccess(consentResponse);
            } else {
                emitter.onError(new Throwable("Empty response body"));
            }
        } else {
            emitter.onError(new Throwable(okResponse.toString()));
        }

        // Close response
        if (okResponse.body() != null) {
            okResponse.close();
        }
    }
}
