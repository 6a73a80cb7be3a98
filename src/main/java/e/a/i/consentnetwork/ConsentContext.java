package e.a.i.consentnetwork;

import android.content.Context;

import app.network.NetworkConnectionChecker;
import app.network.NetworkManager;
import app.network.device.DeviceInfo;

public class ConsentContext extends NetworkConnectionChecker {
    /**
     * Retry delays in seconds, growing 5, 10, 20.
     */
    public static final int[] RETRY_DELAYS_SECONDS = {5, 10, 20};

    public final DeviceInfo deviceInfo;
    public final e.i.a.a.e_2<Boolean> responseReceived;
    public final e.i.a.a.e_2<String> statusSubject;

    public ConsentContext(Context context,
                          NetworkManager connectionManager,
                          e.i.a.a.e_2<Boolean> responseReceived,
                          e.i.a.a.e_2<String> statusSubject) {
        super(context, connectionManager);
        this.responseReceived = responseReceived;
        this.statusSubject = statusSubject;
        // Device info is read once when the context is created and shared by all requests.
        deviceInfo = new DeviceInfo(context);
    }
}
