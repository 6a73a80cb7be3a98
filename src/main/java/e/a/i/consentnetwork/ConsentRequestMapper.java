/*
 * A raw RxJava function that maps a consent payload to a Single running the consent POST. Each
 * call creates a ConsentHttpClient from the shared context and wraps it, with device info, in a
 * ConsentRequestEmitter. The Single subscribes on the IO scheduler so the blocking call stays off
 * the caller's thread.
 */
package e.a.i.consentnetwork;

import consent.dto.ConsentPayload;
import app.network.device.DeviceInfo;

public final class ConsentRequestMapper implements io.reactivex.functions.Function {
    public final ConsentContext context;

    public ConsentRequestMapper(ConsentContext context) {
        this.context = context;
    }

    @Override
    public Object apply(Object o) {
        // Any input other than a ConsentPayload throws ClassCastException here.
        final ConsentPayload consentPayload = (ConsentPayload) o;
        final ConsentHttpClient consentHttpClient = new ConsentHttpClient(
                context.appContext,
                context.connectionManager.getOkHttpClient()
        );
        final DeviceInfo info = context.deviceInfo;

        final ConsentRequestEmitter emitter = new ConsentRequestEmitter(consentHttpClient, info, consentPayload);
        return io.reactivex.Single.create(emitter).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }
}
