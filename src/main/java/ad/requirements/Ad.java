/*
 * Declares the read-only view of a served ad and a parser that builds one from a JSON string.
 * AdParser.parse reads the shared offer fields into an OfferAd. It then looks at the type field:
 * mraid wraps the OfferAd in a PreloadedAd, web_traffic wraps it in a WebTrafficAd, and any other
 * type returns the OfferAd itself. PreloadedAd answers the Ad getters through the ad it wraps, so
 * one parse call yields the whole object. JSON and runtime errors are logged, sent to the client
 * error controller as a JSON parsing failure, and returned as an OperationResult.Failure.
 */
package ad.requirements;

import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf;
import com.hyprmx.android.sdk.utility.HyprMXLog;
import com.hyprmx.android.sdk.utility.HyprMXProperties;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import app.omid.util.OmidUtilsKt;
import app.webview.header.WebTrafficHeader;
import footer.FooterModel;
import image.cache.CacheConstants;
import image.cache.ClientErrorType;
import image.cache.OperationResult;
import kotlin.jvm.internal.Intrinsics;

public interface Ad extends Serializable {
    int DEFAULT_BEGIN = 0;

    /**
     * @return String? User Agent Header Value
     */
    @Nullable
    String getUserAgent();

    /**
     * @return Int initiation timout value
     */
    int getInitiationTimeout();

    /**
     * @return String? catalog frame url
     */
    @Nullable
    String getCatalogFrameUrl();

    /**
     * @return Orientation allowed orientation
     */
    @NotNull Orientation getAllowedOrientation();

    /**
     * @return Int web view timeout value
     */
    int getWebViewTimeout();

    /**
     * @return String? reward token if exists.
     */
    @Nullable
    String getRewardToken();

    /**
     * @return Boolean if close button is shown
     */
    boolean isShowCloseButton();

    /**
     * @return String ad id
     */
    @NotNull String getId();

    /**
     * @return String ad type
     */
    @NotNull String getType();

    /**
     * @return the CancellationDialog if present, or null if not present
     */
    @Nullable CancellationDialog getCancellationDialog();

    /**
     * Holds no state; the single INSTANCE is the entry point for parsing.
     */
    public final class AdParser {
        public static final AdParser INSTANCE = new AdParser();

        /**
         * Attempts to parse an [Ad] from a [jsonString].
         *
         * @return Either a success holding the [Ad] or a failure.
         */
        @NotNull
        public final OperationResult<Ad> parse(@NotNull String jsonString, boolean urlFlag, @NotNull ClientErrorControllerIf clientErrorController) {
            // Fields are read in a fixed order. id and type are required and throw JSONException
            // when absent; most other fields fall back to a default or null, so an object with
            // little more than id and type can still parse.
            OperationResult<CancellationDialog> dialogResult;
            String preloadUrl;
            Intrinsics.checkParameterIsNotNull(jsonString, "jsonString");
            Intrinsics.checkParameterIsNotNull(clientErrorController, "clientErrorController");
            try {
                JSONObject json = new JSONObject(jsonString);
                String id = json.getString("id");
                OmidUtilsKt.optStringOrNull(json, "title");
                OmidUtilsKt.optStringOrNull(json, "description");
                String type = json.getString("type");
                CacheConstants cacheConstants = CacheConstants.instance;
                // The catalog frame URL is resolved with a fallback built from the configured base
                // URL plus /embedded_offers/player; urlFlag and the error controller are passed
                // through unchanged.
                String catalogFrameUrl = CacheConstants.resolveUrl(json, "catalog_frame_url", HyprMXProperties.INSTANCE.getBaseUrl() + "/embedded_offers/player", urlFlag, clientErrorController);
                String rewardToken = OmidUtilsKt.optStringOrNull(json, "reward_token");
                boolean showCloseButton = json.optBoolean("show_close_button");
                // An absent or non-numeric value gives 8; the key name gives the unit as seconds.
                int initiationTimeout = json.optInt("offer_initiation_timeout_in_seconds", 8);
                String orientationKey = json.optString("allowed_orientation", "");
                Intrinsics.checkExpressionValueIsNotNull(orientationKey, "json.optString(FIELD_ALLOWED_ORIENTATION, \"\")");
                Intrinsics.checkParameterIsNotNull(orientationKey, "key");
                // Matching is exact and case-sensitive: "portrait" gives PORTRAIT and "landscape"
                // gives LANDSCAPE. Anything else, including a missing key or "Landscape", falls
                // through to ANY.
                Orientation orientation = Orientation.PORTRAIT;
                if (!Intrinsics.areEqual(orientationKey, "portrait")) {
                    orientation = Orientation.LANDSCAPE;
                    if (!Intrinsics.areEqual(orientationKey, "landscape")) {
                        orientation = Orientation.ANY;
                    }
                }
                // Defaults to 1200 when absent; the value is stored as read, with no unit
                // conversion here.
                int webViewTimeout = json.optInt("webview_timeout", 1200);
                String dialogJson = OmidUtilsKt.optStringOrNull(json, "cancellation_dialog");
                // An empty string is treated the same as a missing dialog.
                if (dialogJson == null || dialogJson.length() == 0) {
                    dialogJson = null;
                }
                // A Failure here only means the ad carries no cancellation dialog; it is neither
                // reported nor allowed to fail the ad.
                if (dialogJson == null) {
                    dialogResult = new OperationResult.Failure("String is null or empty", 0, null);
                } else {
                    // The nested JSON must contain message, exit and continue. If any of them is
                    // missing, the local catch turns that into a Failure, so the ad itself still
                    // parses.
                    try {
                        JSONObject dialogObject = new JSONObject(dialogJson);
                        String messageText = dialogObject.getString("message");
                        String exitText = dialogObject.getString("exit");
                        String continueText = dialogObject.getString("continue");
                        Intrinsics.checkExpressionValueIsNotNull(messageText, "messageText");
                        Intrinsics.checkExpressionValueIsNotNull(exitText, "exitText");
                        Intrinsics.checkExpressionValueIsNotNull(continueText, "continueText");
                        dialogResult = new OperationResult.Success<>(new CancellationDialog(messageText, exitText, continueText));
                    } catch (JSONException e) {
                        dialogResult = new OperationResult.Failure("Exception parsing cancellation dialog", 0, e);
                    }
                }
                // Only a Success yields a dialog; both Failure cases leave cancellationDialog
                // null.
                CancellationDialog cancellationDialog = dialogResult instanceof OperationResult.Success ? (CancellationDialog) ((OperationResult.Success) dialogResult).value : null;
                String userAgent = OmidUtilsKt.optStringOrNull(json, "user_agent");
                Intrinsics.checkExpressionValueIsNotNull(id, "id");
                Intrinsics.checkExpressionValueIsNotNull(type, "type");
                OfferAd offerAd = new OfferAd(id, type, catalogFrameUrl, rewardToken, showCloseButton, initiationTimeout, orientation, webViewTimeout, cancellationDialog, userAgent);
                Ad ad = offerAd;
                // Dispatch checks the type's hash code first and confirms with equals. An
                // unmatched type, or a hash match that fails equals, keeps the plain OfferAd as
                // the result.
                int hashCode = type.hashCode();
                if (hashCode != -1502805998) {
                    if (hashCode == 104156535 && type.equals("mraid")) {
                        preloadUrl = CacheConstants.resolveUrl(json, "preload_player_url", null, urlFlag, clientErrorController);
                        // The preload timeout falls back to the initiation timeout already
                        // resolved, so with neither key present it becomes 8. The URL lookup is
                        // given no fallback value.
                        ad = new PreloadedAd(offerAd, json.optInt("preloaded_mraid_page_ready_timeout", initiationTimeout), preloadUrl);
                    }
                } else if (type.equals("web_traffic")) {
                    boolean skipProscenium = json.optBoolean("skip_proscenium");
                    boolean skipThankYouScreen = json.optBoolean("skip_thank_you_screen");
                    WebTrafficHeader webTrafficHeader = WebTrafficHeader.fromJson(json.optJSONObject("web_traffic_header"));
                        FooterModel footer = FooterModel.fromJson(json.optJSONObject("footer"));
                    // An icons-only footer takes its background color from the header, replacing
                    // whatever the footer JSON set.
                    if (footer.iconsOnly) {
                        footer.backgroundColor = webTrafficHeader.bgColor;
                    }
                    ad = new WebTrafficAd(offerAd, skipProscenium, skipThankYouScreen, webTrafficHeader, footer);
                }
                return new OperationResult.Success<>(ad);
            } catch (RuntimeException e) {
                // Any RuntimeException raised during parsing is logged, reported as a JSON parsing
                // failure, and returned as a Failure that carries the exception.
                HyprMXLog.e("Exception was thrown parsing Ad: ", e);
                String message = e.getMessage();
                if (message != null) {
                    clientErrorController.sendClientError(ClientErrorType.HYPRErrorTypeJSONParsingFailure, message, 2);
                    return new OperationResult.Failure("Runtime exception thrown while parsing ad", 0, e);
                }
                Intrinsics.throwNpe();
                throw null;
            } catch (JSONException e2) {
                // A missing id or type, or text that is not a JSON object, arrives here and is
                // handled the same way under its own Failure message.
                HyprMXLog.e("Exception was thrown parsing Ad: ", e2);
                String message2 = e2.getMessage();
                if (message2 != null) {
                    clientErrorController.sendClientError(ClientErrorType.HYPRErrorTypeJSONParsingFailure, message2, 2);
                    return new OperationResult.Failure("JSON Exception thrown while parsing ad", 0, e2);
                }
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

}
