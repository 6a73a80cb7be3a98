/*
 * Opens support screens with a request configuration built from device details plus
 * caller-supplied custom fields, and relays request-update counts back to Unity. The static show
 * methods parse the JSON into the shared static customFields map; getUiConfig then waits briefly
 * for an id, builds the field list and passes the configuration to an opener consumer. Instances
 * hold the Unity object and method name that OnSuccess and OnError send to.
 */
package zendesk.bridge;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unity3d.player.UnityPlayer;

import e.a.identity.AppIdentity;

import io.reactivex.Single;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import androidx.appcompat.app.AppCompatActivity;

import zendesk.configurations.Configuration;
import zendesk.support.CustomField;
import zendesk.support.request.RequestConfiguration;

public final class ZendeskHelper {

    /**
     * Emits one Configuration. The id lookup gets 200 ms, and any failure or timeout yields an
     * empty id instead of an error.
     */
    private static Single<Configuration> getUiConfig(final Context context) {
        return AppIdentity.getInstance().getFirebaseId()
                .timeout(200L, TimeUnit.MILLISECONDS)
                .onErrorReturnItem("")
                .map(firebaseId -> {
                    ArrayList<CustomField> fields = new ArrayList<>();
                    fields.add(new CustomField(360000890111L, firebaseId));
                    fields.add(new CustomField(360000836112L, Build.MODEL));
                    fields.add(new CustomField(360000890271L, "1.0.1"));
                    fields.add(new CustomField(360000836132L, Locale.getDefault().toString()));
                    fields.add(new CustomField(360000890431L, getTypeConnection(context)));

                    // customFields is read when the map step runs, so it must be set first. A key
                    // that is not a decimal long, such as "abc", makes parseLong throw and fails
                    // the Single, so no screen opens.
                    for (Map.Entry<String, String> item : customFields.entrySet()) {
                        long fieldId = Long.parseLong(item.getKey());
                        fields.add(new CustomField(fieldId, item.getValue()));
                    }

                    return new RequestConfiguration.Builder()
                            .withCustomFields(fields)
                            .config();
                });
    }

    /**
     * Checks Wi-Fi before mobile, so a device with both connected reports wifi. With neither, or
     * with no ConnectivityManager, it reports none.
     */
    private static String getTypeConnection(Context context) {
        String result = "none";

        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            final NetworkInfo activeNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                result = "wifi";
            }
            else {
                final NetworkInfo network = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                if (network != null && network.isConnectedOrConnecting()) {
                    result = "3g";
                }
            }
        }

        return result;
    }

    /**
     * Shared across calls and overwritten by each show call, so overlapping calls use whichever
     * map was set last.
     */
    public static Map<String, String> customFields;

    public static void showRequestListActivity(AppCompatActivity activity, String inputJson) {
        Gson gson = new Gson();
        Type stringStringMap = new TypeToken<HashMap<String, String>>() {}.getType();
        // Null or empty input makes Gson return null, so an empty map is used instead.
        customFields = gson.fromJson(inputJson, stringStringMap);
        if (customFields == null) {
            customFields = new HashMap<>();
        }

        // subscribe() starts the lookup, and the opener runs only if the Single succeeds.
        getUiConfig(activity)
            .doOnSuccess(new RequestListOpener(activity))
            .subscribe();
    }

    public static void showHelpCenterActivity(AppCompatActivity activity, String inputJson) {
        Gson gson = new Gson();
        Type stringStringMap = new TypeToken<HashMap<String, String>>() {}.getType();
        // Replaces any fields left by an earlier call before the configuration is built.
        customFields = gson.fromJson(inputJson, stringStringMap);
        if (customFields == null) {
            customFields = new HashMap<>();
        }

        getUiConfig(activity)
                .doOnSuccess(new HelpCenterOpener(activity))
                .subscribe();
    }

    public String unityObject;
    public String unityMethod;

    /**
     * unityObject and unityMethod must be set before this runs. The count goes as a decimal
     * string, so 3 becomes "3".
     */
    public void OnSuccess(int count) {
        final String nameObject = unityObject;
        final String name = unityMethod;
        final String dataString = Integer.toString(count);
        UnityPlayer.UnitySendMessage(nameObject, name, dataString);
    }

    public void OnError(String reason) {
        final String nameObject = unityObject;
        final String name = unityMethod;
        // -1 marks failure, and the reason itself is not forwarded to Unity.
        final String dataString = "-1";
        UnityPlayer.UnitySendMessage(nameObject, name, dataString);
    }
}
