/*
 * Builds a JSON bid request for one ad from a BidContext, posts it to the bidder endpoint and
 * reports the outcome to a BidListener. run does all the work on the calling thread in order. It
 * stamps a fresh request id onto the shared BidRequest, fills the payload and sends it with a 1000
 * ms timeout. It then either logs an error for an empty body or wraps the response in a
 * FacebookBidResponse linked to a BidExchange, and calls one listener method.
 */
package e.j.x.facebook;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.util.AppUtilsKt;
import app.sdk.internal.network.http.HttpResponse;
import vendor.bidding.kit.http.status.HttpStatusMapper;
import e.j.x.init.SdkInitializer;
import e.j.x.listener.BidListener;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task for getting a bid from Facebook.
 */
public class FacebookBidTask implements Runnable {

    public FacebookBidTask(BidContext context, BidListener bidListener) {
        this.context = context;
        this.listener = bidListener;
    }

    @Override
    public void run() {
        BidContext.BidRequest request = this.context.request;
        String errorMessage = "";
        // The id is written back into the shared request, so the BidExchange built later gets the
        // same value. A UUID without dashes has 32 hex characters, of which the first 20 are kept.
        request.requestId = UUID.randomUUID().toString().replaceAll("-", "").substring(0, 20);

        // Taken once and reused for the ext id, the ext timestamp and the elapsed time logged
        // after the call, which therefore covers both payload building and the HTTP round trip.
        final long createJsonStart = System.currentTimeMillis();
        final String bidUrl = this.context.bidder.endpoint;
        JSONObject payload = new JSONObject();
        try {
            payload.put("id", request.requestId);
            payload.put("imp", ImpressionJsonBuilder.build(request));
            payload.put("app", new JSONObject().put("publisher", new JSONObject().put("id", request.publisherId)));
            JSONObject device = new JSONObject();
            AdvertisingIdClient.Info adInfo = AppUtilsKt.getAdvertisingInfo(SdkInitializer.appContext);
            // lmt is 1 only when advertising info was obtained and limit ad tracking is on; a null
            // info yields 0.
            payload.put("device", device.put("lmt", (adInfo != null ? adInfo.isLimitAdTrackingEnabled() : false) ? 1 : 0));
            payload.put("regs", new JSONObject().put("coppa", 0));
            payload.put("at", 1);
            payload.put("tmax", 1000);
            payload.put("test", request.testMode ? 1 : 0);
            // A null platformId falls back to the publisher id. The BidRequest constructor sets
            // both from the same argument, so this matters only when platformId is reassigned
            // afterwards.
            String platformId = request.platformId;
            JSONObject ext = new JSONObject()
                    .put("platformid", platformId == null ? request.publisherId : platformId)
                    .put("bidding_kit_version", "0.5.0")
                    .put("bidding_kit_source", request.standalone ? "standalone" : "auction");
            // id built from publisher id and time, Base64 encoded without padding or line breaks, then reversed
            String extId = new StringBuilder(Base64.encodeToString(
                    ("V1_" + request.publisherId + "_" + createJsonStart).getBytes(),
                    Base64.NO_PADDING | Base64.NO_WRAP))
                    .reverse().toString();
            payload.put("ext", ext.putOpt("id", extId).putOpt("timestamp", Long.valueOf(createJsonStart)));
            payload.put("user", new JSONObject().put("buyeruid", request.buyerUid));
        } catch (JSONException e) {
            // If any put fails, the error is only logged, and whatever was added before the
            // failure is still serialized and sent below.
            AppUtilsKt.logErrorWithThrowable("FacebookBidderPayloadBuilder", "Creating Facebook Bidder Payload failed", e);
        }
        final String bidRequest = payload.toString();

        Log.d("FacebookBidderPayloadBuilder", "Bid request for Facebook: " + bidRequest);
        // A null response leaves bid null, which ends in the generic failure message below.
        HttpResponse httpResponse = AppUtilsKt.buildPostRequest(bidUrl, FACEBOOK_REQUEST_TIMEOUT, bidRequest);
        FacebookBidResponse bid = null;
        if (httpResponse == null) {
            Log.d(TAG, "Got empty http response");
        }
        else {
            final int responseCode = httpResponse.statusCode;
            final Map<String, List<String>> headers = httpResponse.headers;

            StringBuilder logLine =
                    new StringBuilder(
                        "Bid request for facebook finished. HTTP status: " + responseCode + ". ");
            // The request id is appended only when the header is present; headers.get returns a
            // list, so it is printed in list form.
            if (headers != null && headers.containsKey(FB_AN_REQUEST_ID)) {
                logLine.append(
                        new StringBuilder("Request ID: ")
                                .append(headers.get(FB_AN_REQUEST_ID)).toString());
            }
            logLine.append("Time taken: " + (System.currentTimeMillis() - createJsonStart) + "ms");
            Log.d(TAG, logLine.toString());

            String s = httpResponse.body != null ? new String(httpResponse.body) : null;
            // When the body is missing or empty no bid object is built, so the error text computed
            // here is only logged and the listener later receives the generic failure message.
            if (s == null || s.isEmpty()) {
                // turn the mapped status into a readable error, preferring the server's error header
                int ordinal = HttpStatusMapper.fromStatusCode(httpResponse.statusCode).ordinal();
                // Ordinal 0 leaves the message empty, ordinals 1 to 3 map to fixed texts and any
                // higher ordinal gives the generic text; for example ordinal 2 gives Invalid
                // request.
                if (ordinal != 0) {
                    errorMessage = ordinal != 1
                            ? ordinal != 2 ? ordinal != 3 ? "Unknown error" : "Server timeout" : "Invalid request"
                            : "No bid";
                }
                // A non-empty error header replaces the text mapped from the status.
                if (headers != null && headers.containsKey("x-fb-an-errors")) {
                    String serverErrors = headers.get("x-fb-an-errors").toString();
                    if (!TextUtils.isEmpty(serverErrors)) {
                        errorMessage = serverErrors;
                    }
                }
                AppUtilsKt.logError(TAG, errorMessage);
            }
            else {
                Log.d(TAG, "Bid response from Facebook: " + s);
                bid = new FacebookBidResponse(httpResponse);
            }
        }

        if (bid != null) {
            // The exchange and the response reference each other, so a holder of the response can
            // reach the original request and bidder.
            BidExchange exchange = new BidExchange(this.context.request, this.context.bidder);
            exchange.facebookResponse = bid;
            bid.exchange = exchange;
        }
        if (bid == null) {
            listener.onFailure("Failed to get a bid");
        }
        else if (bid.status != HttpStatusMapper.SUCCESS) {
            // A body was received but the mapped status was not SUCCESS, so the status is named in
            // the message.
            listener.onFailure(
                new StringBuilder("Failed to get a bid with ")
                  .append(bid.status)
                  .append(" http status code")
                  .toString());
        }
        else {
            listener.onSuccess(bid);
        }
    }

    public final BidContext context;
    public final BidListener listener;

    private static final String TAG = "FacebookBidBuilder";
    private static final String FB_AN_REQUEST_ID = "x-fb-an-request-id";
    /**
     * Passed to the POST as its timeout; the payload's tmax is set to the same 1000 separately.
     */
    private static final int FACEBOOK_REQUEST_TIMEOUT = 1000;
}
