/*
 * Holds the dependencies shared by the consent network consumers and mappers: the application
 * context, the network manager, a DeviceInfo built from the context, and two rx preferences. One
 * preference flags that a consent response arrived and the other holds a status string. It also
 * extends the connection checker with the same context and manager.
 */
package e.a.i.consentnetwork;

import android.content.Context;

import app.network.NetworkConnectionChecker;
import app.network.NetworkManager;
import app.network.device.DeviceInfo;

public class ConsentContext extends NetworkConnectionChecker {
    public static final int[] RETRY_DELAYS_SECONDS = {5, 10, 20};

    public final Context appContext;
    public final NetworkManager connectionManager;
    public final DeviceInfo deviceInfo;
    public final com.f2prateek.rx.preferences2.Preference<Boolean> responseReceived;
    public final com.f2prateek.rx.preferences2.Preference<String> statusSubject;

    public ConsentContext(Context context,
                          NetworkManager connectionManager,
                          com.f2prateek.rx.preferences2.Preference<Boolean> responseReceived,
                          com.f2prateek.rx.preferences2.Preference<String> statusSubject) {
        super(context, connectionManager);
        this.appContext = context;
        this.connectionManager = connectionManager;
        this.responseReceived = responseReceived;
        this.statusSubject = statusSubject;
        deviceInfo = new DeviceInfo(context);
    }
}
