/*
 * Builds an auction request from device, app, consent and instance data, posts it encrypted to the
 * auction URL on a background task, and reports the parsed result or the failure to a listener; it
 * also fires tracker URLs after an auction. requestAuction calls buildRequestJson and then starts
 * an AuctionTask with five params in a fixed order, which doInBackground unpacks by position. The
 * task retries only on a non-200 status or a socket timeout and stores results and error details
 * in its fields. onPostExecute hands those fields to the listener if it is still reachable. The
 * send*Trackers methods expand each tracker template through AuctionUrls.buildUrl and send every
 * URL on its own UrlSender.
 */
package ads.auction;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.security.NetworkSecurityPolicy;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.text.TextHelper;
import e.m.adapterutils.AdapterUtils;
import vendor.ads.device.DeviceInfo;
import vendor.ads.auction.logging.BaseLogger;
import vendor.ads.auction.logging.LogManager;
import vendor.ads.auction.logging.Logger2;
import vendor.ads.auction.utils.AuctionSettings;
import vendor.ads.auction.utils.ContextHolder;
import vendor.ads.auction.utils.Crypto;
import vendor.ads.auction.utils.SdkUtils;

public class AuctionHandler {

    public String adUnit;
    /**
     * Held strongly here, while each AuctionTask keeps only a weak reference, so a running task by
     * itself does not keep the listener alive.
     */
    public AuctionListener listener;
    public BannerSize bannerSize;
    public AuctionSettings settings;
    /**
     * Generated once in the constructor and sent as sessionId in every request this handler
     * builds.
     */
    public String sessionId;

    /**
     * One-shot background request: fields are written in doInBackground and read in onPostExecute,
     * and trial holds the zero-based index of the last attempt.
     */
    public static class AuctionTask extends AsyncTask {

        public String auctionId;
        public List<InstanceGroup> instances;
        public InstanceGroup winner;
        public JSONObject auctionData;
        public int trial;
        public WeakReference<AuctionListener> listenerRef;
        public int errorCode;
        public String errorMessage;
        /**
         * Set to "other", "parsing" or "trials_fail" depending on how the task ended.
         */
        public String failureReason = "other";
        /**
         * Start of the whole task, used for the duration reported to the listener; each trial also
         * keeps a local start time for the wait before a retry.
         */
        public long startTime;
        public JSONObject requestBody;

        public AuctionTask(AuctionListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public Object doInBackground(Object[] params) {
            startTime = TextHelper.currentTimeMillis();

            // extracting all params
            URL url;
            int maxTrials;
            boolean encrypt;
            long timeout;
            // params are positional: URL string, request JSON, encrypt Boolean, max trials, and
            // timeout in milliseconds, matching requestAuction's execute call; a missing entry or
            // a wrong type ends the task with code 1007 and zero trials.
            try {
                url = new URL((String) params[0]);
                requestBody = (JSONObject) params[1];
                encrypt = (Boolean) params[2];
                maxTrials = (int) params[3];
                timeout = (long) params[4];
            } catch (Exception e) {
                errorCode = 1007;
                errorMessage = e.getMessage();
                trial = 0;
                failureReason = "other";
                return false;
            }

            HttpURLConnection connection = null;

            // Only a non-200 status or a socket timeout moves on to the next trial; a parse
            // failure or any other exception returns false at once, and a successful parse returns
            // true.
            for (trial = 0; trial < maxTrials; trial++) {

                try {
                    // Shadows the task-level startTime and is used only to size the wait before a
                    // retry.
                    long startTime = (new Date()).getTime();
                    String trialMessage = "Auction Handler: auction trial " + (trial + 1) + " out of " + maxTrials + " max trials";
                    LogManager.getInstance().log(BaseLogger.LogLevel.INTERNAL, trialMessage, 0);
                    SdkUtils.logMessage(trialMessage);
                    // Preparation for request execution
                    connection = openConnection(url, timeout);

                    // execute request
                    writeRequest(connection, requestBody);
                    int status = connection.getResponseCode();

                    if (status != HttpURLConnection.HTTP_OK) {
                        // case error code returned from server
                        errorCode = 1001;
                        errorMessage = "Auction status not 200 error, error code response from server - " + status;
                        connection.disconnect();
                        // Before a retry, waits out what is left of timeout since this trial
                        // began, e.g. timeout 5000 with 1200 ms spent gives a 3800 ms sleep; the
                        // last trial does not wait.
                        if (trial < maxTrials - 1) {
                            long sleepTime = timeout - ((new Date()).getTime() - startTime);
                            if (sleepTime > 0) {
                                SystemClock.sleep(sleepTime);
                            }
                        }
                        continue;
                    }

                    // when success - reading response
                    String response = readResponse(connection);

                    // parse response
                    try {
                        parseResponse(response, encrypt);
                    } catch (JSONException e) {
                        // Relies on parseResponse's exact "decryption error" message to tell 1003
                        // from 1002; an empty or malformed response gets 1002.
                        if (e.getMessage() != null &&
                                e.getMessage().equalsIgnoreCase("decryption error")) {
                            errorCode = 1003;
                            errorMessage = "Auction decryption error";
                        } else {
                            errorCode = 1002;
                            errorMessage = "Auction parsing error";
                        }

                        failureReason = "parsing";

                        connection.disconnect();
                        return false;
                    }

                    connection.disconnect();
                    return true;

                } catch (SocketTimeoutException e) {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    errorCode = 1006;
                    errorMessage = "Connection timed out";
                } catch (Exception e) {
                    Logger2.INTERNAL.logError("getting exception "+e);
                    if (connection != null) {
                        connection.disconnect();
                    }
                    errorCode = 1000;
                    errorMessage = e.getMessage();
                    failureReason = "other";
                    return false;
                }
            }

            // Reached only when every trial failed by status or timeout; trial is set to the last
            // index so the listener sees maxTrials attempts. With maxTrials 0 the loop never runs
            // and trial becomes -1, which is reported as 0.
            trial = maxTrials - 1;
            failureReason = "trials_fail";

            return false;
        }

        @Override
        public void onPostExecute(Object result) {
            Boolean success = (Boolean) result;

            // If the listener has been garbage-collected, the result is dropped without a
            // callback.
            AuctionListener listener = listenerRef.get();
            if (listener == null) {
                return;
            }

            long currentTime = TextHelper.currentTimeMillis();
            long durationTime = currentTime - startTime;

            if (success) {
                // trial + 1 turns the zero-based index into an attempt count, e.g. success on the
                // second try reports 2.
                listener.onSuccess(instances, auctionId, winner, auctionData, trial + 1, durationTime);
            } else {
                listener.onFail(errorCode, errorMessage, trial + 1, failureReason, durationTime);
            }
        }

        /**
         * Configures a JSON POST with input and output enabled; timeout is applied as the read
         * timeout, cast to int milliseconds.
         */
        public final HttpURLConnection openConnection(URL url, long timeout) throws IOException {
            // Open new connection
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty(
                    "Content-Type",
                    "application/json; charset=utf-8"
            );
            connection.setReadTimeout((int) timeout);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            return connection;
        }

        /**
         * readLine drops line breaks, so a multi-line body comes back joined into one string,
         * which still parses as JSON.
         */
        public final String readResponse(HttpURLConnection connection) throws IOException {
            InputStreamReader streamReader = new InputStreamReader(connection.getInputStream());

            BufferedReader bufferedReader = new BufferedReader(streamReader);
            StringBuilder response = new StringBuilder();
            String inputStr;

            while ((inputStr = bufferedReader.readLine()) != null) {
                response.append(inputStr);
            }

            bufferedReader.close();
            streamReader.close();

            return response.toString();
        }

        /**
         * The request JSON is encrypted with Crypto.encrypt and wrapped under a "request" key
         * whatever the encrypt flag says; that flag affects only how the response is read.
         */
        public final void writeRequest(HttpURLConnection connection, JSONObject requestBody) throws IOException {
            OutputStream os = connection.getOutputStream();
            OutputStreamWriter osw = new OutputStreamWriter(os, "UTF-8");
            BufferedWriter writer = new BufferedWriter(osw);
            writer.write(
                    String.format("{\"request\" : \"%1$s\"}", Crypto.encrypt("YOUR_AUCTION_KEY", requestBody.toString()))
            );
            writer.flush();
            writer.close();
            osw.close();
            os.close();
        }

        /**
         * Empty input raises "empty response". When encrypted is true, the payload is the string
         * under "response", which is decrypted and parsed again, and any failure there is rethrown
         * as "decryption error". The parsed fields, including errorCode and errorMessage, are
         * copied onto the task even on success.
         */
        public final void parseResponse(String response, boolean encrypted)
                throws JSONException {

            if (TextUtils.isEmpty(response)) {
                throw new JSONException("empty response");
            }

            JSONObject jsonResponse = new JSONObject(response);

            if (encrypted) {
                try {
                    String responseStr = jsonResponse.getString("response");
                    jsonResponse = new JSONObject(Crypto.decrypt("YOUR_AUCTION_KEY", responseStr));
                } catch (Exception e) {
                    throw new JSONException("decryption error");
                }
            }

            AuctionUrls.ParsedResponse resp = AuctionUrls.parseResponse(jsonResponse);
            auctionId = resp.auctionId;
            instances = resp.instances;
            winner = resp.winner;
            auctionData = resp.auctionData;
            errorCode = resp.errorCode;
            errorMessage = resp.errorMessage;
        }
    }

    public AuctionHandler(
            String adUnit,
            AuctionSettings settings,
            AuctionListener listener
    ) {
        this.adUnit = adUnit;
        this.settings = settings;
        this.listener = listener;
        this.sessionId = SdkUtils.generateSessionId();
    }

    /**
     * Runs on the caller's thread until the task starts, and encrypt is fixed to true here. Any
     * exception while building or starting, such as a null biddingData or a non-Iterable metadata
     * value, goes straight to listener.onFail with code 1000, zero trials and zero duration.
     */
    public void requestAuction(
            Context context,
            Map<String, Object> biddingData,
            List<String> waterfallInstances,
            PerformanceTracker performanceTracker,
            int sessionDepth
    ) {
        try {
            boolean encrypt = true;
            JSONObject requestBody = buildRequestJson(
                    context,
                    biddingData,
                    waterfallInstances,
                    performanceTracker,
                    sessionDepth,
                    encrypt
            );

            AuctionTask task = new AuctionTask(listener);
            // The argument order must match the positional unpacking in doInBackground; each call
            // needs a new AuctionTask because an AsyncTask can run only once.
            task.execute(settings.auctionUrl,
                    requestBody,
                    encrypt,
                    settings.maxTrials,
                    settings.timeout
            );
        } catch (Exception e) {
            listener.onFail(1000,
                    e.getMessage(), 0, "other", 0L);
        }
    }

    /**
     * Assembles instances keyed by name, joined metadata and clientParams describing the device
     * and app, then wraps them with the app key, session, auction data and ad unit.
     */
    public final JSONObject buildRequestJson(
            Context context,
            Map<String, Object> biddingData,
            List<String> waterfallInstances,
            PerformanceTracker performanceTracker,
            int sessionDepth,
            boolean encrypt
    )
            throws JSONException {

        JSONObject requestBody = new JSONObject();

        String auctionId = this.sessionId;
        AuctionSettings settings = this.settings;
        BannerSize bannerSize = this.bannerSize;

        // instances json
        JSONObject instances = new JSONObject();

        // adding bidders
        for (String instanceName : biddingData.keySet()) {
            JSONObject instanceJson = new JSONObject();

            // Bidders are type 2 and carry their bidding map as a nested object; performance is an
            // empty string when no tracker is given.
            instanceJson.put("instanceType", 2);
            instanceJson.put("biddingAdditionalData", new JSONObject((Map) biddingData.get(instanceName)));

            String perf = (performanceTracker != null) ? performanceTracker.getPerformance(instanceName) : "";
            instanceJson.put("performance", perf);

            instances.put(instanceName, instanceJson);
        }

        // adding non-bidding instances
        if (waterfallInstances != null) {
            for (String instanceName : waterfallInstances) {
                JSONObject instanceJson = new JSONObject();

                // Waterfall instances are type 1; a name also present in biddingData replaces the
                // bidder entry, because JSONObject.put overwrites by key.
                instanceJson.put("instanceType", 1);

                String perf = (performanceTracker != null) ?
                        performanceTracker.getPerformance(instanceName) : "";
                instanceJson.put("performance", perf);

                instances.put(instanceName, instanceJson);
            }
        }

        // the extra meta data is merged into the shared meta data map
        Map combinedMetaData = MetaDataManager.sharedInstance.metaData;
        combinedMetaData.putAll(ExtraParams.getInstance().metaData);
        JSONObject metaData = new JSONObject();
        for (Map.Entry entry : (Set<Map.Entry>) combinedMetaData.entrySet()) {
            // Each metadata value must be Iterable and is joined with commas, e.g. [a, b] becomes
            // "a,b"; any other value type throws.
            String value = TextUtils.join(",", (Iterable) entry.getValue());
            metaData.put((String) entry.getKey(), value);
        }

        JSONObject clientParams = new JSONObject();
        clientParams.put("applicationUserId", AppSettings.Holder.INSTANCE.userId);

        Boolean consent = AppSettings.Holder.INSTANCE.consent;

        // consent is sent as 1 or 0 once it has been set; null leaves the key out.
        if (consent != null) {
            clientParams.put("consent", consent ? 1 : 0);
        }

        clientParams.put("mobileCarrier", DeviceInfo.getMobileCarrier(context));
        clientParams.put("connectionType", SdkUtils.getConnectionType(context));
        clientParams.put("deviceOS", "android");
        // Width and height come from the configuration in dp, not pixels.
        clientParams.put("deviceWidth", context.getResources().getConfiguration().screenWidthDp);
        clientParams.put("deviceHeight", context.getResources().getConfiguration().screenHeightDp);
        clientParams.put("deviceOSVersion", Build.VERSION.SDK_INT + "(" + Build.VERSION.RELEASE + ")");
        clientParams.put("deviceModel", Build.MODEL);
        clientParams.put("deviceMake", Build.MANUFACTURER);
        clientParams.put("bundleId", context.getPackageName());
        clientParams.put("appVersion", AdapterUtils.getPackageVersionName(context, context.getPackageName()));
        clientParams.put("clientTimestamp", (new Date()).getTime());
        clientParams.put("firstSession", SdkUtils.isFirstSession(context) ? "true" : "false");
        clientParams.put("browserUserAgent", SdkUtils.userAgentProvider.getUserAgent());

        // a screen at least 600dp wide counts as a tablet
        boolean isTablet = false;
        // Uses ContextHolder's context rather than the context argument, and without a window
        // service deviceType stays Phone. E.g. 1080 px at density 2.625 is about 411 dp, a Phone;
        // 1600 px at density 2 is 800 dp, a Tablet.
        WindowManager windowManager = (WindowManager) ContextHolder.getInstance().context.getSystemService("window");
        if (windowManager != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            isTablet = metrics.widthPixels / metrics.density >= 600.0F;
        }
        clientParams.put("deviceType", isTablet ? "Tablet" : "Phone");

        String lang = Locale.getDefault().getLanguage();
        Logger2.INTERNAL.logDebug("lang = " + lang);
        clientParams.put("deviceLang", lang);

        AuctionUrls.SecureFlag secureFlag;
        {
            secureFlag = AuctionUrls.SecureFlag.NOT_SECURE;

            // The flag reflects whether cleartext HTTP is disallowed: from API 28 the network
            // security policy decides, on 23 to 27 the app's cleartext flag decides, and older
            // releases count as not secure.
            int sdk = Build.VERSION.SDK_INT;

            if (sdk >= 28) { // Android P

                // Get the default policy on Cleartext Traffic
                if (NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted()) {
                    secureFlag = AuctionUrls.SecureFlag.NOT_SECURE;
                } else {
                    secureFlag = AuctionUrls.SecureFlag.SECURE;
                }
            } else if (sdk >= 23) { // 23 is Android M

                if ((ContextHolder.getInstance().getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_USES_CLEARTEXT_TRAFFIC) != 0) {
                    secureFlag = AuctionUrls.SecureFlag.NOT_SECURE;
                } else {
                    secureFlag = AuctionUrls.SecureFlag.SECURE;
                }
            } else { // below Android M
                secureFlag = AuctionUrls.SecureFlag.NOT_SECURE;
            }
        }

        Logger2.INTERNAL.logDebug("secureFlag = " + secureFlag);
        // Sent as the enum ordinal, so reordering the SecureFlag constants changes the value the
        // server receives.
        clientParams.put("secure", secureFlag.ordinal());

        // Banner fields are added only when the public bannerSize field has been set; the
        // constructor leaves it null.
        if (bannerSize != null) {
            clientParams.put("bannerSize", bannerSize.size);
            clientParams.put("bannerWidth", bannerSize.width);
            clientParams.put("bannerHeight", bannerSize.height);
        }

        String advId = "";
        boolean limitedAdTracking = false;
        String advIdType = "";

        try {
            // Expects a two-element array of id and limit-tracking text; any other length, or an
            // exception from the lookup, leaves advId empty and falls back to the UUID below.
            String[] advInfo = DeviceInfo.getAdvertisingIdInfo(context);

            if (advInfo.length == 2) {
                if (!TextUtils.isEmpty(advInfo[0])) {
                    advId = advInfo[0];
                }

                try {
                    limitedAdTracking = Boolean.valueOf(advInfo[1]);
                } catch (Exception ignored) {}
            }
        } catch (Exception ignored) {}

        // advIdType records the source, GAID for the advertising id and UUID for the fallback; if
        // both are empty, none of the three advertising keys are sent.
        if (!TextUtils.isEmpty(advId)) {
            advIdType = "GAID";
        } else {
            advId = DeviceInfo.getUuid(context);
            if (!TextUtils.isEmpty(advId)) {
                advIdType = "UUID";
            }
        }

        if (!TextUtils.isEmpty(advId)) {
            clientParams.put("advId", advId);
            clientParams.put("advIdType", advIdType);
            clientParams.put("isLimitAdTrackingEnabled", limitedAdTracking ? "true" : "false");
        }

        // prepare all json containers and request params
        requestBody.put("applicationKey", AppSettings.Holder.INSTANCE.appKey);
        requestBody.put("SDKVersion", "7.1.0.2");
        requestBody.put("clientParams", clientParams);
        requestBody.put("sessionDepth", sessionDepth);
        // The handler's sessionId is sent here, held in the local named auctionId.
        requestBody.put("sessionId", auctionId);
        requestBody.put("instances", instances);
        requestBody.put("auctionData", settings.auctionData);
        requestBody.put("metaData", metaData);
        requestBody.put("adUnit", adUnit);
        // The inverse of encrypt: "false" asks for an encrypted response, which parseResponse then
        // decrypts.
        requestBody.put("doNotEncryptResponse", encrypt ? "false" : "true");

        return requestBody;
    }

    /**
     * Walks candidates in order and fires each non-winner's bidding trackers; the winner itself
     * gets none here, and every non-winner name must be a key of instances. Candidates before the
     * winner get action code 1, and those after it get 102 if the winner was bidding or 103 if
     * not. E.g. [A, W, B] with a bidding W sends 1 for A and 102 for B.
     */
    public void sendBiddingTrackers(CopyOnWriteArrayList<AuctionCandidate> candidates,
                             ConcurrentHashMap<String, InstanceGroup> instances,
                             int auctionTrialId, InstanceGroup mediationWaterfallWinner, InstanceGroup winner) {

        boolean hasWimnner = false;
        boolean hasBid = false;
        for (AuctionCandidate candidate : candidates) {
            String candidateName = candidate.getName();

            if (!candidateName.equals(winner.name)) {
                InstanceGroup ins = instances.get(candidateName);
                String insId = ins.instanceId;
                String actionCode = "1";
                if (hasWimnner) {
                    actionCode = hasBid ? "102" : "103";
                }
                for (String trackerUrl : ins.biddingTrackers) {
                    String url = AuctionUrls.buildUrl(trackerUrl, auctionTrialId,
                            winner, insId, actionCode, "");

                    // A new UrlSender is made for each URL, since an AsyncTask instance can be
                    // executed only once.
                    new AuctionUrls.UrlSender().execute(url);
                }
            } else {
                hasWimnner = true;
                hasBid = candidate.bidInfo.isBidding;
            }
        }

        // The waterfall winner's bidding trackers go out with code 102 and an empty instance id,
        // built against the auction winner.
        if (mediationWaterfallWinner != null) {
            for (String trackerUrl : mediationWaterfallWinner.biddingTrackers) {
                String url = AuctionUrls.buildUrl(trackerUrl, auctionTrialId,
                        winner, "", "102", "");
                new AuctionUrls.UrlSender().execute(url);
            }
        }
    }

    /**
     * Fires the winner's instance trackers with the token; a waterfall winner's trackers reuse
     * that token, get code 102 and are still built from winner.
     */
    public void sendInstanceTrackers(InstanceGroup winner, int trialId, InstanceGroup waterfallWinner, String token) {
        for (String trackerUrl : winner.instanceTrackers) {
            String url = AuctionUrls.buildUrl(trackerUrl, trialId,
                    winner, "", "", token);
            new AuctionUrls.UrlSender().execute(url);
        }

        if (waterfallWinner != null) {
            for (String trackerUrl : waterfallWinner.instanceTrackers) {
                String url = AuctionUrls.buildUrl(trackerUrl, trialId,
                        winner, "", "102", token);
                new AuctionUrls.UrlSender().execute(url);
            }
        }
    }

    /**
     * Follows the same pattern as sendInstanceTrackers but for failure trackers and with an empty
     * token.
     */
    public void sendFailureTrackers(InstanceGroup winner, int trialId, InstanceGroup waterfallWinner) {
        for (String trackerUrl : winner.failureTrackers) {
            String url = AuctionUrls.buildUrl(trackerUrl, trialId,
                    winner, "", "", "");
            new AuctionUrls.UrlSender().execute(url);
        }

        if (waterfallWinner != null) {
            for (String trackerUrl : waterfallWinner.failureTrackers) {
                String url = AuctionUrls.buildUrl(trackerUrl, trialId,
                        winner, "", "102", "");
                new AuctionUrls.UrlSender().execute(url);
            }
        }
    }
}
