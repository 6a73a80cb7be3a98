package image.cache;

import org.jetbrains.annotations.NotNull;

/**
 * An enumerated list of ClientErrorTypes
 */
public enum ClientErrorType {

    /**
     * Failure to get ads from API
     */
    HYPRErrorTypeFailureToLoad("Could not load from the API"),
    /**
     * An image could not be loaded from its URL
     */
    HYPRErrorTypeFailureToLoadImage("Could not load image from the specified URL"),
    /**
     * This occurs when there is an error while caching vast assets
     */
    HYPRErrorTypeVastCachingAssetError("Error while caching VAST asset"),
    /**
     * This occurs when there is an error while playing vast video
     */
    HYPRErrorTypeVastPlayerError("Error occurred while playing a VAST video"),
    /**
     * Unspecified Error Type
     */
    HYPRErrorTypeUnspecified("Unspecified Error Type"),
    /**
     * This type of error happens when the SDK has an error
     */
    HYPRErrorTypeSDKInternalError("SDK Internal Error"),
    /**
     * Post Ad Questions are not supported by the Android SDK
     */
    HYPRErrorTypePostOfferQuestionsNotSupported("Post Ad Questions are not supported by the Android SDK"),
    /**
     * There was an error parsing the JSON object
     */
    HYPRErrorTypeJSONParsingFailure("There was an error parsing the JSON object"),
    /**
     * WebTraffic offer contents JSON String returned empty
     */
    HYPRErrorTypeWebTrafficEmptyResponse("WebTraffic offer contents JSON String returned empty"),
    /**
     * This should NEVER happen error type
     */
    HYPRErrorTypeShouldNeverHappen("This should NEVER happen."),
    /**
     * JSON validation error.
     */
    HYPRErrorTypeJsonValidation("JSON validation error."),
    /**
     * Error while evaluating shared javascript.
     */
    HYPRErrorCollectionTypeJavaScriptEvaluation("Error while evaluating shared javascript."),
    /**
     * There was error while displaying an offer.
     */
    HYPRErrorAdDisplay("Error while viewing an offer."),
    /**
     * The ad was exited unintentionally.
     */
    HYPRErrorExitingAd("Ad was exited unintentionally."),
    /**
     * The message text is what toString returns, so editing it changes every string built from
     * this constant.
     */
    HYPRErrorTypeCacheJournal("There was an error with the cache journal"),

    HYPRErrorInvalidEndpoint("Invalid endpoint send from server."),
    HYPRErrorInvalidURL("An error occurred while converting an String to a URL");

    /**
     * The current enums value
     */
    public final String message;

    /**
     * Creates a new ClientErrorType with a given string message
     *
     * @param message the message
     */
    ClientErrorType(String message) {
        // Each constant's message is fixed when the enum is initialised and cannot change
        // afterwards.
        this.message = message;
    }

    /**
     * {@inheritDoc}
     */
    @NotNull
    @Override
    public String toString() {
        // Returns the readable message, not the constant name, so the result cannot be passed to
        // valueOf; use name() when the identifier is needed.
        return message;
    }
}
