/*
 * Static helpers shared by ad adapters and the mediation core: HTTP request plumbing, package and
 * permission queries, screen and orientation checks, error-object factories, and an integration
 * checker that only logs what it finds. The integration check starts in verifyIntegration. For
 * each name in a fixed list it builds an adapter class name and loads that class's integration
 * data by reflection through loadIntegrationData. It then checks the version, declared activities
 * and content providers. HTTP calls flow from sendGetRequest or sendPostRequest into
 * executeRequest, which opens the connection, sets headers, writes any POST body and reads the
 * reply. The class's only static field is loggingEnabled, set by setLoggingEnabled and read by the
 * three log helpers, while the lifecycle and init helpers work on the object reached through
 * q0.c.a.
 */
package e.m.adapterutils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;

import com.mopub.mobileads.AdData;
import com.mopub.network.AdResponse;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.core.util.fi.Supplier;
import com.verizon.ads.CreativeInfo;
import com.vungle.warren.utility.ViewUtility$Asset;

import e.l.e.h;
import e.l.e.j;
import e.l.e.k;
import e.n.e.h0;
import e.n.e.l2.d;
import e.n.e.l2.e_2;
import e.n.e.m;
import e.n.e.m0;
import e.n.e.p0;
import e.n.e.q0;
import e.n.e.r2.c;
import e.n.e.z0;
import e.n.e.z0$c$a;
import e.n.g.m.b;
import e.n.g.m.f;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings({"unused", "WeakerAccess", "StringBufferReplaceableByString"})
public final class AdapterUtils {
    // Gates logError, logDebug and logInfo. As a static boolean it starts false until
    // setLoggingEnabled changes it.
    public static boolean loggingEnabled;

    // Hands the URL to whatever activity handles ACTION_VIEW. A null URL is rejected with a plain
    // Exception before any parsing is attempted.
    public static void openUrl(Context context, String url) throws Exception {
        if (url == null)
            throw new Exception("url is null");
        Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
        context.startActivity(browserIntent);
    }

    // Any construction failure is rethrown as InstantiationException, so callers handle one
    // checked type. Only the message of the original exception is kept, not its cause.
    public static WebView createWebView(Context context) throws InstantiationException {
        try {
            return new WebView(context);
        } catch (Exception e) {
            throw new InstantiationException(e.getMessage());
        }
    }

    public static boolean isNotNull(p0 adapter) {
        return adapter != null;
    }

    public static PackageInfo getPackageInfo2(Context context) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        // Flags of 0 request only the basic PackageInfo fields. A missing package throws
        // NameNotFoundException rather than returning null.
        int flags = 0;
        return packageManager.getPackageInfo(packageName, flags);
    }

    public static String getInstallerPackageName2(Context context) {
        String result = null;
        try {
            result = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Throwable t) {
        }
        // A failure, a null name and an empty name all collapse to "", so callers never receive
        // null.
        return TextUtils.isEmpty(result) ? "" : result;
    }

    public static boolean isValidActivityList(Activity ignored, String[] activities) {
        return true;
    }

    public static boolean isValidPairList(ArrayList<Pair<String, String>> customParam) {
        return true;
    }

    // Collects the class names of the providers declared by installed packages this app can see,
    // then checks each requested name against that list. A null context leaves the list empty, so
    // every requested provider is reported MISSING. A null request array logs nothing and returns
    // true. Example: requesting {"a.P", "b.Q"} when only a.P is installed logs a.P VERIFIED and
    // b.Q MISSING, and returns false.
    public static boolean verifyContentProviders(Context activity, String[] contentProviders) {

        boolean isVerified = true;

        ArrayList<String> activeContentProviders = new ArrayList<>();

        if (activity != null) {
            // GET_PROVIDERS is needed here; without it packageInfo.providers is not filled in.
            List<PackageInfo> packageList = activity.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
            if (packageList != null) {
                for (PackageInfo packageInfo : packageList) {
                    if (packageInfo.providers != null) {
                        for (ProviderInfo provider : packageInfo.providers) {
                            activeContentProviders.add(provider.name);
                        }
                    }
                }
            }
        }

        if (contentProviders != null) {
            Log.i("IntegrationHelper", "*** Content Providers ***");
            for (String provider : contentProviders) {
                String message = "- VERIFIED";
                if (!activeContentProviders.contains(provider)) {
                    isVerified = false;
                    message = "- MISSING";
                }
                Log.d("IntegrationHelper", provider + message);
            }
        }

        return isVerified;
    }

    // Each name must load as a class and resolve to at least one activity through an explicit
    // intent with MATCH_DEFAULT_ONLY. A class that loads but is not declared in the manifest
    // resolves to nothing. One failing name makes the result false, but the loop continues so
    // every name is logged. A null array returns true.
    public static boolean verifyActivities(Activity activity, String[] activities) {
        boolean isVerified = true;

        if (activities != null) {
            Log.i("IntegrationHelper", "*** Activities ***");

            for (String activityName : activities) {
                boolean isFound = false;
                try {
                    Class<?> adActivityClass = Class.forName(activityName);
                    Intent newIntent = new Intent(activity, adActivityClass);

                    PackageManager packageManager = activity.getPackageManager();
                    int matchingFlag = PackageManager.MATCH_DEFAULT_ONLY;
                    List<ResolveInfo> resolvedInfoList = packageManager.queryIntentActivities(newIntent, matchingFlag);

                    isFound = resolvedInfoList.size() > 0;
                    if (isFound) {
                        Log.i("IntegrationHelper", activityName + " - VERIFIED");
                    } else {
                        Log.e("IntegrationHelper", activityName + " - MISSING");
                    }

                } catch (ClassNotFoundException e) {
                    // A class that cannot be loaded is logged as missing and leaves isFound false,
                    // which clears isVerified below.
                    Log.e("IntegrationHelper", activityName + " - MISSING");
                }

                if (!isFound) {
                    isVerified = false;
                }
            }
        }

        return isVerified;
    }

    // Accepts adapter versions whose string in field b begins with 4.1 or 4.3. For example,
    // "4.3.12" passes, while "4.2.0" fails and logs an incompatibility message that names the
    // adapter from field a.
    public static boolean verifyAdapterVersion(h0 integrationData) {
        boolean isVerified = false;

        if (integrationData.b.startsWith("4.1")
                || integrationData.b.startsWith("4.3")) {
            isVerified = true;
        }

        if (isVerified) {
            Log.i("IntegrationHelper", "Adapter - VERIFIED");
        } else {
            String errorString = integrationData.a + " adapter " +
                    integrationData.b + " is incompatible with " +
                    "SDK version " + "7.1.0.2" + ", please update your adapter to version 4.1.*";

            Log.e("IntegrationHelper", errorString);
        }

        return isVerified;
    }

    // Only configures the connection from the request's URL, timeouts and method. Nothing is sent
    // until headers and body are written and the response is requested.
    public static HttpURLConnection openConnection2(e.n.f.b request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.a).openConnection();

        connection.setConnectTimeout(request.d);
        connection.setReadTimeout(request.e);
        connection.setRequestMethod(request.b);

        return connection;
    }

    // Each inner array adds key objects[0].toString() with value objects[1], and a duplicate key
    // keeps the last value. The first entry that throws stops the loop but keeps the pairs added
    // before it. Example: {{"a",1},{"b"}} yields {a=1}, and a null outer array yields an empty
    // map.
    public static Map<String, Object> toMap(Object[][] objectsArray) {
        Map<String, Object> map = new HashMap<>();

        try {
            for (Object[] objects : objectsArray) {
                map.put(objects[0].toString(), objects[1]);
            }
        } catch (Exception ignored) {
        }

        return map;
    }

    // The caller's format is overridden only when map d has a "rewarded" entry. "true" in any
    // letter case gives RewardedVideo and any other string gives Interstitial. A missing response,
    // map or entry keeps providedAdFormat.
    public static f resolveAdFormat(b receivedAdResponse, f providedAdFormat) {
        if (receivedAdResponse == null) {
            return providedAdFormat;
        }

        if (receivedAdResponse.d == null) {
            return providedAdFormat;
        }

        if (receivedAdResponse.d.get("rewarded") == null) {
            return providedAdFormat;
        }

        return Boolean.parseBoolean(receivedAdResponse.d.get("rewarded")) ? f.RewardedVideo : f.Interstitial;
    }

    // Returns true only for an "inAppBidding" entry that parses as true. A null response or an
    // absent entry gives false.
    public static boolean isInAppBidding(b adResponse) {
        if (adResponse == null) {
            return false;
        }

        if (adResponse.d.get("inAppBidding") == null) {
            return false;
        }

        return Boolean.parseBoolean(adResponse.d.get("inAppBidding"));
    }

    public static int convertDpToPixels(Context context, int dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float heightPixels = (float) dp * metrics.density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3 dp at density
        // 2.625 is 7.875, plus 0.5 is 8.375, which returns 8 where a plain cast would give 7.
        return (int) (heightPixels + 0.5F);
    }

    // Returns the versionName of any installed package, or "" when the package is not found or the
    // lookup fails.
    public static String getPackageVersionName(Context requireContext, String packageName) {
        String ret = "";

        try {
            PackageInfo packageInfo = requireContext.getPackageManager().getPackageInfo(packageName, 0);
            ret = packageInfo.versionName;
        } catch (Exception ignored) {
        }

        return ret;
    }

    // Reads this app's own manifest permissions together with their grant flags. An empty request
    // array reports every requested permission. Otherwise each requested name maps to Granted,
    // Rejected or notFoundInManifest. Any error is printed and the object filled so far is
    // returned, so the result may be partial or empty.
    public static JSONObject getPermissionStatuses(Context requireContext, JSONArray permissions) {
        JSONObject result = new JSONObject();

        try {
            PackageInfo packageInfo = requireContext.getPackageManager().getPackageInfo(
                    requireContext.getPackageName(), PackageManager.GET_PERMISSIONS);

            if (permissions.length() == 0) {
                for (int i = 0; i < packageInfo.requestedPermissions.length; i++) {
                    // requestedPermissions and requestedPermissionsFlags are parallel arrays, so
                    // one index reads both a name and its flags. A set
                    // REQUESTED_PERMISSION_GRANTED bit means the permission is granted.
                    String status = ((packageInfo.requestedPermissionsFlags[i] &
                            PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) ? "Granted" : "Rejected";
                    result.put(packageInfo.requestedPermissions[i], status);
                }
            } else {
                List<String> permissionsList = Arrays.asList(packageInfo.requestedPermissions);
                for (int i = 0; i < permissions.length(); i++) {
                    String p = permissions.getString(i);
                    // indexOf gives the position in the parallel arrays, and -1 means the manifest
                    // does not request that name. Example: asking for INTERNET and "x", when only
                    // INTERNET is requested and granted, gives {INTERNET: Granted, x:
                    // notFoundInManifest}.
                    int pPos = permissionsList.indexOf(p);
                    if (pPos != -1) {
                        String status = ((packageInfo.requestedPermissionsFlags[pPos] &
                                PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) ? "Granted" : "Rejected";
                        result.put(p, status);
                    } else {
                        result.put(p, "notFoundInManifest");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String getPlaceholderString() {
        String placeholder = null;

        try {
            placeholder = ",kiag";
        } catch (Throwable t) {
        }

        return placeholder;
    }

    // Returns the operator code from TelephonyManager. It returns "" when the service is
    // unavailable or the call throws.
    public static String getSimOperator(Context context) {
        String simOperator = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (telephonyManager != null) {
                simOperator = telephonyManager.getSimOperator();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return simOperator;
    }

    // Returns -1 on failure, which differs from every PHONE_TYPE_* constant TelephonyManager
    // returns, since those are non-negative.
    public static int getPhoneType2(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    // Headers are applied in list order. setRequestProperty replaces an earlier value for the same
    // name, so a later duplicate wins.
    public static void setRequestHeaders(HttpURLConnection connection, List<Pair<String, String>> headers) throws ProtocolException {
        for (Pair<String, String> header : headers) {
            connection.setRequestProperty(header.first, header.second);
        }
    }

    // Only POST sends a body. It is encoded with the charset in field f, and Content-Length is set
    // from the encoded byte count rather than the character count.
    public static void writeRequestBody(HttpURLConnection connection, e.n.f.b request) throws Exception {
        if ("POST".equals(request.b)) {
            byte[] data = request.c.getBytes(request.f);
            connection.setRequestProperty(
                    "Content-Length",
                    Integer.toString(data.length)
            );
            // setDoOutput must come before getOutputStream; otherwise HttpURLConnection refuses to
            // hand out an output stream.
            connection.setDoOutput(true);

            DataOutputStream output = new DataOutputStream(connection.getOutputStream());
            try {
                output.write(data);
                output.flush();
            } finally {
                // The stream is closed even when the write fails.
                output.close();
            }
        }
    }

    // encodedQuery attaches the query without further escaping, so callers must pass it already
    // encoded, and it replaces any query already on url. Example: a base URL ending in /p with
    // query a=1&b=2 becomes .../p?a=1&b=2.
    public static e.n.f.c sendGetRequest(String url, String query, List<Pair<String, String>> headers) throws Exception {
        Uri uri = Uri.parse(url).buildUpon().encodedQuery(query).build();
        e.n.f.b.a builder = new e.n.f.b.a();
        builder.b = uri.toString();
        builder.d = query;
        builder.c = "GET";
        builder.a.addAll(headers);
        return executeRequest(new e.n.f.b(builder));
    }

    // Uses the same builder fields as the GET path, but with method POST and the body where the
    // GET path puts the query. The body is later written by writeRequestBody.
    public static e.n.f.c sendPostRequest(String url, String body, List<Pair<String, String>> headers) throws Exception {
        e.n.f.b.a builder = new e.n.f.b.a();
        builder.b = url;
        builder.d = body;
        builder.c = "POST";
        builder.a.addAll(headers);
        return executeRequest(new e.n.f.b(builder));
    }

    // Runs one request end to end: open with timeouts, set headers, write any POST body, then read
    // the reply. Both the URL and field c must be non-empty, or InvalidParameterException is
    // thrown before any connection is made. The returned response carries the HTTP status in field
    // a.
    public static e.n.f.c executeRequest(e.n.f.b request) throws Exception {
        String url = request.a;
        String body = request.c;
        if (url == null || url.isEmpty() || body == null || body.isEmpty()) {
            throw new InvalidParameterException("not valid params");
        }
        e.n.f.c response = new e.n.f.c();
        InputStream input = null;
        HttpURLConnection connection = null;
        try {
            connection = openConnection2(request);
            setRequestHeaders(connection, request.g);
            writeRequestBody(connection, request);
            // getInputStream is the call that sends the request, and it throws IOException for
            // error statuses. That is why the catch block reads the response code again.
            input = connection.getInputStream();
            response.a = connection.getResponseCode();
            if (input != null) {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                // Reads in 8 KB chunks; read returns -1 only at end of stream, which ends the
                // loop.
                while ((read = input.read(buffer, 0, 8192)) != -1) {
                    output.write(buffer, 0, read);
                }
                output.flush();
                output.toByteArray();
            }
        } catch (IOException e) {
            // error status codes are reported in the response instead of thrown
            if (connection == null || (response.a = connection.getResponseCode()) < 400) {
                throw e;
            }
            Log.d("ISHttpService", "Failed post to " + request.a + " StatusCode: " + response.a);
        } finally {
            // Cleanup runs on every path, including a rethrow: the stream is closed first, then
            // the connection is disconnected.
            if (input != null) {
                input.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    // Returns true only when the element is a k that has the property and whose value for it is
    // neither null nor an instance of j. A null element, an instance of j, or anything that is not
    // a k returns false.
    public static boolean hasNonNullProperty(h jsonElement, String property) {
        if (jsonElement == null || jsonElement instanceof j) {
            return false;
        }
        if (!(jsonElement instanceof k)) {
            return false;
        }
        k jsonObject = jsonElement.j();

        return jsonObject.C(property)
                && jsonObject.x(property) != null
                && !(jsonObject.x(property) instanceof j);
    }

    public static boolean isValidDoNotSell(String key, String value) {
        // Accepts only the exact, case-sensitive key do_not_sell with a non-empty value. A null
        // key throws NullPointerException.
        return key.equals("do_not_sell") && value.length() > 0;
    }

    // The message is formatted only when the check fails, so a passing check costs no formatting.
    // The format follows String.format rules.
    public static void checkArgument(boolean condition, String format, Object... args) {
        if (!condition) {
            throw new IllegalArgumentException(String.format(format, args));
        }
    }

    // Reads the manifest screenOrientation declared for the running activity's class. If that
    // component cannot be found, the activity is treated as locked.
    public static boolean isActivityOrientationLocked(Activity activity) {
        ActivityInfo activityInfo;
        try {
            activityInfo = activity.getPackageManager()
                    .getActivityInfo(new ComponentName(activity, activity.getClass()), 0);
        } catch (PackageManager.NameNotFoundException ex) {
            return true;
        }
        // The supplier built from the activity answers the behind case in isFixedOrientation.
        return isOrientationLocked(activityInfo.screenOrientation, new e.s.a.h0.d.a(activity));
    }

    // Values are ActivityInfo screenOrientation constants. Anything the first test does not match
    // falls through to isFixedOrientation with the same supplier.
    public static boolean isOrientationLocked(int orientation, Supplier<Boolean> behindCheck) {
        // user landscape, user portrait and locked
        if (orientation == 11 || orientation == 12 || orientation == 14) {
            return true;
        }
        return isFixedOrientation(orientation, behindCheck);
    }

    @SuppressLint("SwitchIntDef")
    public static boolean isFixedOrientation(int orientation, Supplier<Boolean> behindCheck) {
        // The listed values return true and 3 defers to the supplier. Every other value returns
        // false.
        switch (orientation) {
            case 0:
            case 1:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return true;
            case 3:
                // "behind" takes the orientation of the activity below
                return behindCheck.get();
            default:
                return false;
        }
    }

    // Only a child activity has a parent to inspect. For a top-level activity the function is
    // never called and false is returned.
    public static boolean applyToParentActivity(Activity activity, Function<Activity, Boolean> function) {
        if (!activity.isChild()) {
            return false;
        }
        return function.apply(activity.getParent());
    }

    // Leaves the view INVISIBLE, so the caller must make it visible itself once it should be
    // shown.
    public static void configureWebView(WebView webView) {
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.setVisibility(View.INVISIBLE);
    }

    public static String toLowerCaseEnglish(String value) {
        return value.toLowerCase(Locale.ENGLISH);
    }

    // Compares loopers by identity. A thread without a looper gets null, which also fails the
    // check.
    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be invoked from the main thread.");
        }
    }

    // Copies the creative id onto the ad response only when the data, its response and the
    // creative info are all present. Otherwise it does nothing.
    public static void setCreativeIdFromInfo(CreativeInfo creativeInfo, AdData adData) {
        if (adData != null) {
            AdResponse adResponse = adData.getAdResponse();
            if (creativeInfo != null && adResponse != null) {
                adResponse.setNwkCreativeId(creativeInfo.getCreativeId());
            }
        }
    }

    // Unlike setCreativeIdFromInfo, a null id is passed through and written.
    public static void setCreativeId(String nwkCreativeId, AdData adData) {
        if (adData != null) {
            AdResponse adResponse = adData.getAdResponse();
            if (adResponse != null) {
                adResponse.setNwkCreativeId(nwkCreativeId);
            }
        }
    }

    // Fetches a URL with a GET, 15-second timeouts and line-by-line reading that drops line
    // breaks, so a body of "ab\ncd" comes back as "abcd". It returns null on status 400, on an
    // empty body or on any exception. For 400 it also sets fields a_4 and b_4 on the listener's
    // outer callback to false and a message.
    public static String fetchUrlContent(String target, q0.b listener) throws Exception {

        HttpURLConnection connection = null;
        BufferedReader br = null;

        try {

            URL url = new URL(target);

            connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(15000);
            connection.setConnectTimeout(15000);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);

            connection.connect();

            if (connection.getResponseCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
                if (listener != null) {
                    z0.c callback = ((z0$c$a) listener).this$1;
                    callback.a_4 = false;
                    callback.b_4 = "Bad Request - 400";
                }

                return null;
            }

            br = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            StringBuilder sb = new StringBuilder();

            String line;
            while ((line = br.readLine()) != null) sb.append(line);

            String data = sb.toString();

            if (TextUtils.isEmpty(data)) return null;

            return data;

        } catch (Exception e) {

            return null;
        } finally {
            // The finally block also runs after the early returns. The connection is disconnected
            // before the reader is closed.
            if (connection != null) connection.disconnect();
            if (br != null) br.close();
        }
    }

    // Rethrows VM errors, thread death, linkage errors and assertion errors, and returns normally
    // for every other throwable. Callers can therefore handle whatever remains after this call.
    public static void rethrowFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }
        if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        }
        if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
        if (t instanceof AssertionError) {
            throw (AssertionError) t;
        }
    }

    // Initializes interstitial and rewarded units in demand-only mode on the shared instance.
    // Holding the instance's monitor keeps concurrent calls from interleaving their flag updates.
    public static void initializeAds(Activity activity, String appId, m0... adFormats) {
        q0 instance = q0.c.a;
        m0 instertitial = m0.INTERSTITIAL;
        m0 rewarded = m0.REWARDED_VIDEO;
        synchronized (instance) {
            ArrayList<m0> adUnitsToInit = new ArrayList<>();
            // With no formats both types are processed. Rewarded goes through t when A is set;
            // otherwise y is set and rewarded is queued. Interstitial does the same using B, t and
            // z.
            if (adFormats == null || adFormats.length == 0) {
                if (instance.A) {
                    instance.t(rewarded);
                } else {
                    instance.y = true;
                    adUnitsToInit.add(rewarded);
                }
                if (instance.B) {
                    instance.t(instertitial);
                } else {
                    instance.z = true;
                    adUnitsToInit.add(instertitial);
                }
            } else {
                for (m0 adFormat : adFormats) {
                    // Banner and offerwall are logged and skipped. The contains checks keep a
                    // format that is passed twice from being queued twice.
                    if (adFormat.equals(m0.BANNER) || adFormat.equals(m0.OFFERWALL)) {
                        instance.g_3.a(d.a.API, adFormat
                                + " ad unit cannot be initialized in demand only mode", 3);
                        continue;
                    }
                    if (adFormat.equals(instertitial)) {
                        if (instance.B) {
                            instance.t(adFormat);
                        } else {
                            instance.z = true;
                            if (!adUnitsToInit.contains(adFormat)) {
                                adUnitsToInit.add(adFormat);
                            }
                        }
                    }
                    if (adFormat.equals(rewarded)) {
                        if (instance.A) {
                            instance.t(adFormat);
                        } else {
                            instance.y = true;
                            if (!adUnitsToInit.contains(adFormat)) {
                                adUnitsToInit.add(adFormat);
                            }
                        }
                    }
                }
            }

            // Only a non-null activity replaces the one stored on the controller.
            c controller = c.b();
            if (activity != null) {
                controller.a = activity;
            }
            // n runs only when something was queued. For example, passing only BANNER logs one
            // message and initializes nothing.
            if (adUnitsToInit.size() > 0) {
                instance.n(activity, appId, true,
                        adUnitsToInit.toArray(new m0[adUnitsToInit.size()]));
            }
        }
    }

    // Each log helper is a no-op until setLoggingEnabled turns the flag on. The tag and message go
    // to Log unchanged.
    public static void logError(String ISAdvertisersID, String s) {
        if (loggingEnabled) {
            Log.e(ISAdvertisersID, s);
        }
    }

    public static void logDebug(String ISAdvertisersID, String s) {
        if (loggingEnabled) {
            Log.d(ISAdvertisersID, s);
        }
    }

    public static void logInfo(String ISAdvertisersID, String s) {
        if (loggingEnabled) {
            Log.i(ISAdvertisersID, s);
        }
    }

    // Forwards the pause to every listener in the controller's map b, then clears k_3 on session
    // f_3 when that session exists. Any throwable is reported through g_3 instead of propagating,
    // so this method never throws.
    public static void onActivityPause(Activity activity) {
        q0 instance = q0.c.a;

        d.a api = d.a.API;
        try {
            instance.g_3.a(api, "onPause()", 1);
            // send activity to all listeners
            c controller = c.b();
            if (activity != null) {
                for (c.a listener : controller.b.values()) {
                    listener.onPause(activity);
                }
            }
            m session = instance.f_3;
            if (session != null) {
                session.k_3 = false;
            }
        } catch (Throwable t) {
            instance.g_3.b(api, "onPause()", t);
        }
    }

    // Mirrors onActivityPause. The activity is stored on instance field t and on the controller
    // before the listeners are notified, and each listener receives controller.a; k_3 is then set
    // to true. A null activity still overwrites t but leaves the controller and listeners
    // untouched.
    public static void onActivityResume(Activity activity) {
        q0 instance = q0.c.a;
        d.a api = d.a.API;
        try {
            instance.t = activity;
            instance.g_3.a(api, "onResume()", 1);
            // send activity to all listeners
            c controller = c.b();
            if (activity != null) {
                controller.a = activity;
                for (c.a listener : controller.b.values()) {
                    listener.onResume(controller.a);
                }
            }
            m session = instance.f_3;
            if (session != null) {
                session.k_3 = true;
            }
        } catch (Throwable t) {
            instance.g_3.b(api, "onResume()", t);
        }
    }

    // Converts pixels to dp by dividing by density, then requires a height above 720 dp and a
    // width of at least 728 dp. Example: 1600x2560 px at density 2 is 800x1280 dp and qualifies,
    // while a 1080x1920 screen at density 3 is 360x640 dp and does not. A null activity logs and
    // returns false.
    public static boolean isLargeScreen(Activity activity) {
        if (activity == null) {
            e_2.c().a(d.a.API,
                    "AdapterUtils isLargeScreen - activity is null", 3);
            return false;
        }
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        float heightDp = displayMetrics.heightPixels / displayMetrics.density;
        float widthDp = displayMetrics.widthPixels / displayMetrics.density;
        return (heightDp > 720f) && (widthDp >= 728f);
    }

    // Logs whether INTERNET and ACCESS_NETWORK_STATE are granted, validates each adapter in a
    // fixed list and logs the outcome, then starts an e.n.e.k2.a created from the activity.
    // Results are only logged. A failure in one adapter does not stop the check of the others.
    public static void verifyIntegration(Activity activity) {
        Log.i("IntegrationHelper", "Verifying Integration:");
        {
            Log.i("IntegrationHelper", "*** Permissions ***");
            PackageManager pm = activity.getPackageManager();

            if (pm.checkPermission(
                    Manifest.permission.INTERNET,
                    activity.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                Log.i("IntegrationHelper", Manifest.permission.INTERNET + " - VERIFIED");
            } else {
                Log.e("IntegrationHelper", Manifest.permission.INTERNET + " - MISSING");
            }

            if (pm.checkPermission(
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    activity.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                Log.i("IntegrationHelper", Manifest.permission.ACCESS_NETWORK_STATE + " - VERIFIED");
            } else {
                Log.e("IntegrationHelper", Manifest.permission.ACCESS_NETWORK_STATE + " - MISSING");
            }
        }

        {
            String[] adapters = new String[]{
                    "AdColony",
                    "AdMob",
                    "Amazon",
                    "AppLovin",
                    "Chartboost",
                    "Facebook",
                    "Fyber",
                    "HyprMX",
                    "InMobi",
                    "SupersonicAds",
                    "Maio",
                    "MyTarget",
                    "Pangle",
                    "Tapjoy",
                    "UnityAds",
                    "Vungle"
            };

            for (String integration : adapters) {
                boolean isValidAdapter = isAdapterValid(activity, integration);

                if (isValidAdapter) {
                    // The SupersonicAds entry is logged under a different display name from the
                    // one used to build its class name.
                    if (integration.equalsIgnoreCase("SupersonicAds")) {
                        Log.i("IntegrationHelper", ">>>> IronSource" + " - VERIFIED");
                    } else {
                        Log.i("IntegrationHelper", ">>>> " + integration + " - VERIFIED");
                    }
                } else {
                    if (integration.equalsIgnoreCase("SupersonicAds")) {
                        Log.e("IntegrationHelper", ">>>> IronSource" + " - NOT VERIFIED");
                    } else {
                        Log.e("IntegrationHelper", ">>>> " + integration + " - NOT VERIFIED");
                    }
                }
            }
        }

        new e.n.e.k2.a(activity).start();
    }

    // Calls a static no-argument getAdapterSDKVersion on the named class by reflection. Any
    // failure, including a missing class or method or a non-String result, only logs a warning.
    public static void logSdkVersion(String name) {
        try {
            Class<?> foo = Class.forName(name);
            Method method = foo.getMethod("getAdapterSDKVersion");
            String version = (String) method.invoke(null);

            Log.i("IntegrationHelper", "SDK Version - " + version);
        } catch (Exception e) {
            final String TAG = "validateSDKVersion";
            Log.w(TAG, "Unable to get SDK version");
        }
    }

    // Integration data must load first. The version check comes next and is skipped for the
    // SupersonicAds entry, and only then are the SDK version, activities and providers checked.
    // The two list checks called with null return true, so the result rests on activities and
    // providers. Because &= does not short-circuit, verifyContentProviders still runs and logs
    // after activities fail.
    private static boolean validateAdapter(String adapterName, String adapterClass, Activity activity) {
        h0 integrationData = loadIntegrationData(activity, adapterClass);
        if (integrationData == null) return false;

        boolean result;
        if (adapterName.equalsIgnoreCase("SupersonicAds"))
            result = true;
        else
            result = verifyAdapterVersion(integrationData);
        if (!result) return false;

        logSdkVersion(adapterClass);
        result = verifyActivities(activity, integrationData.c);
        result &= isValidPairList(null);
        result &= isValidActivityList(activity, null);
        result &= verifyContentProviders(activity, integrationData.d);
        return result;
    }

    // Invokes a static getIntegrationData(Activity) on the adapter class. A missing class and any
    // other failure are logged differently, but both return null. A null result also ends in the
    // generic branch, because reading its field b throws.
    public static h0 loadIntegrationData(Activity activity, String adapterClass) {
        try {
            Method m = Class.forName(adapterClass).getMethod("getIntegrationData", Activity.class);
            h0 integrationData = (h0) m.invoke(null, activity);
            Log.i("IntegrationHelper", "Adapter " + integrationData.b + " - VERIFIED");
            return integrationData;
        } catch (ClassNotFoundException e) {
            Log.e("IntegrationHelper", "Adapter - MISSING");
        } catch (Exception e) {
            Log.e("IntegrationHelper", "Adapter version - NOT VERIFIED");
        }
        return null;
    }

    private static boolean isAdapterValid(Activity activity, String adapterName) {
        boolean isAdapterValid = false;
        try {
            if (adapterName.equalsIgnoreCase("SupersonicAds")) {
                Log.i("IntegrationHelper", "--------------- IronSource " + " --------------");
            } else {
                Log.i("IntegrationHelper", "--------------- " + adapterName + " --------------");
            }

            // The class name is the fixed package prefix, the lowercased name, a dot, the original
            // name, then "Adapter". For example, "Foo" yields the prefix followed by
            // foo.FooAdapter.
            String packageName = "com.ironsource.adapters."
                    + AdapterUtils.toLowerCaseEnglish(adapterName)
                    + "."
                    + adapterName;

            String adapterClass = packageName + "Adapter";

            isAdapterValid = validateAdapter(adapterName, adapterClass, activity);

        } catch (Exception e) {

            Log.e("IntegrationHelper", "isAdapterValid " + adapterName, e);
        }
        return isAdapterValid;
    }

    // A null or empty description falls back to a generic text. The numeric code 510 is shared
    // with createLoadFailError.
    public static e.n.e.l2.c createGenericError(String description) {
        if (TextUtils.isEmpty(description)) {
            description = "An error occurred";
        }
        return new e.n.e.l2.c(
                510,
                description);
    }

    // The adapter name prefixes the message. For example, ("timeout", "X") gives "X - timeout",
    // while a null or empty description gives "X init failed due to an unknown error".
    public static e.n.e.l2.c createInitFailError(String description, String adapterName) {
        if (TextUtils.isEmpty(description)) {
            description = adapterName + " init failed due to an unknown error";
        } else {
            description = adapterName + " - " + description;
        }

        return new e.n.e.l2.c(508, description);
    }

    // Example: ("appKey", "", "empty") gives "Init Fail - appKey value  is not valid - empty". A
    // null value is appended as the text "null".
    public static e.n.e.l2.c createInvalidValueError(String parameter, String value, String reason) {
        StringBuilder builder = new StringBuilder("Init Fail - ").append(parameter).append(" value ")
                .append(value).append(" is not valid");

        // 'reason' is an optional parameter
        if (!TextUtils.isEmpty(reason))
            builder.append(" - " + reason);

        return new e.n.e.l2.c(506, builder.toString());
    }

    // A message is prefixed with "Load failed - ", and an empty or null one is replaced by a fixed
    // text.
    public static e.n.e.l2.c createLoadFailError(String message) {
        if (TextUtils.isEmpty(message)) {
            message = "Load failed due to an unknown error";
        } else {
            message = "Load failed - " + message;
        }

        return new e.n.e.l2.c(510, message);
    }

    public static e.n.e.l2.c createShowFailError(String adapterName, String description) {
        return new e.n.e.l2.c(509,
                adapterName + " Show Fail - " + description);
    }

    // Uses the same code as createShowFailError, with a fixed description.
    public static e.n.e.l2.c createNoAdsError(String adapterName) {
        return new e.n.e.l2.c(509,
                adapterName + " Show Fail - No ads to show");
    }

    public static e.n.e.l2.c createInstanceNotFoundError(String adapterName) {
        return new e.n.e.l2.c(527,
                adapterName + " The requested instance does not exist");
    }

    public static e.n.e.l2.c createUnsupportedBannerError(String adapterName) {
        return new e.n.e.l2.c(616,
                adapterName + " unsupported banner size");
    }

    // Unlike convertDpToPixels, applyDimension's float result is truncated rather than rounded: 3
    // dp at density 2.625 is 7.875 and returns 7. A null activity logs and returns dp unchanged.
    public static int dpToPixels(Activity activity, int dp) {
        if (activity == null) {
            e_2.c().a(d.a.API,
                    "AdapterUtils dpToPixels - activity is null, returning dpSize", 3);
            return dp;
        }
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    public static void setLoggingEnabled(int i2) {
        // Any non-zero value enables logging, negatives included.
        if (i2 == 0) {
            loggingEnabled = false;
        } else {
            loggingEnabled = true;
        }
    }

    // Decodes a base64 image and scales it for the screen. The source density is fixed at 330 and
    // the target is that times the display density. At density 2 the target is 660, so the decoded
    // bitmap comes out at twice its stored pixel size.
    public static Bitmap decodeAssetBitmap(ViewUtility$Asset asset, Context context) {
        byte[] decodedString = Base64.decode(asset.base64src, Base64.DEFAULT);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDensity = 330;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        options.inTargetDensity = (int) (metrics.density * options.inDensity);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
    }

    // Accepts a Boolean, a string that is "true" in any letter case or exactly "1", or a number
    // whose intValue is non-zero; null and other types give false. Example: "TRUE" and "1" are
    // true, while "yes" and 0.4 are false because intValue truncates 0.4 to 0.
    public static boolean getBooleanValue(ContentValues contentValues, String column) {
        Object arg = contentValues.get(column);
        if (arg == null) {
            return false;
        }
        try {
            // The Boolean cast is tried first, and its ClassCastException selects the fallbacks
            // below.
            return (Boolean) arg;
        } catch (ClassCastException e) {
            if (arg instanceof CharSequence) {
                return Boolean.valueOf(arg.toString()) || "1".equals(arg);
            } else if (arg instanceof Number) {
                return ((Number) arg).intValue() != 0;
            } else {
                return false;
            }
        }
    }

    // An explicit format name takes precedence. Otherwise adTypeId 2 or 3 picks the formatter, and
    // any other combination logs an error and returns null. Example: (null, 3) gives an
    // e.n.e.i2.f, and ("outcome", 2) also gives an e.n.e.i2.f.
    public static e.n.e.i2.a createEventsFormatter(String format, int adTypeId) {
        if ("ironbeast".equals(format)) {
            return new e.n.e.i2.e_2(adTypeId);
        }
        if ("outcome".equals(format)) {
            return new e.n.e.i2.f(adTypeId);
        }
        if (adTypeId == 2) {
            return new e.n.e.i2.e_2(adTypeId);
        } else if (adTypeId == 3) {
            return new e.n.e.i2.f(adTypeId);
        } else {
            e_2.c().a(d.a.NATIVE, "EventsFormatterFactory failed to instantiate a formatter " +
                    "(type: " + format + ", adUnit: " + adTypeId + ")", 2);
            return null;
        }
    }
}
