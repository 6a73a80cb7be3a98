package e.a.i.consentnetwork;

import android.os.Build;
import android.os.LocaleList;

import com.google.gson.Gson;

import consent.dto.ConsentPayload;
import app.network.device.DeviceInfo;

import java.io.IOException;
import java.util.Locale;

/**
 * Performs the consent POST synchronously on subscription and emits the parsed response or an
 * error.
 */
public final class ConsentRequestEmitter implements u.b.v_2 {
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
    public void a(u.b.t_2 emitter) throws IOException {
        // Build http request
        final x.a0_2.a builder = new x.a0_2.a();
        builder.g(httpClient.url);
        builder.c.a("X-Easy-Auth-Installation-Id", deviceInfo.installationId);
        builder.c.a("X-Easy-Auth-Advertising-Id", deviceInfo.advertisingId);
        builder.c.a("X-Easy-Bundle", deviceInfo.bundleId);
        builder.c.a("X-Easy-Platform", deviceInfo.os);
        // From API 24 the full user locale list is read; older versions yield only the default
        // locale.
        final s.i.f.a list = Build.VERSION.SDK_INT >= 24
                ? s.i.f.a.c(LocaleList.getDefault())
                : s.i.f.a.a(Locale.getDefault());
        final StringBuilder languageBuilder = new StringBuilder();
        languageBuilder.append(list.b(0).toString());
        // At most 9 languages are sent, so the q weights stay positive: index 1 gets 0.9, index 8
        // gets 0.2.
        for (int i = 1, maxLanguages = Math.min(list.a.size(), 9 /*entries in the list*/); i < maxLanguages; i++) {
            final float q = 1.f - 0.1f * i;
            // Locale.US keeps the decimal point a dot, e.g. ", de;q=0.9", whatever the device
            // locale.
            final String entry = String.format(Locale.US, ", %s;q=%.1f", list.b(i).getLanguage(), q);
            languageBuilder.append(entry);
        }
        builder.c.a("Accept-Language", languageBuilder.toString());

        // Build request body
        builder.b(x.d.n)
                .f("POST", x.e0.c(x.v_2.d("application/json; charset=utf-8"), new Gson().toJson(consentData)));

        final x.a0_2 request = builder.a();
        final x.f0 okResponse = ((x.z_2) httpClient.client.a(request)).c();
        // Non-success status codes become errors carrying the response description.
        if (okResponse.v()) {
            final x.h0 body = okResponse.g;
            if (body != null) {
                final ConsentResponse consentResponse = new Gson().fromJson(body.B(), ConsentResponse.class);
                ((u.b.b0.e.f.c.a) emitter).b(consentResponse);
            } else {
                ((u.b.b0.e.f.c.a) emitter).a(new Throwable("Empty response body"));
            }
        } else {
            ((u.b.b0.e.f.c.a) emitter).a(new Throwable(okResponse.toString()));
        }

        // Close response
        if (okResponse.g != null) {
            // Closed only when a body exists, releasing the connection after it has been read.
            okResponse.close();
        }
    }
}
