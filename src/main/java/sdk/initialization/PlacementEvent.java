package sdk.initialization;

/**
 * The initialization delegator: receives the settings that the core script hands over while it initializes.
 */
public interface PlacementEvent {
    void initializeOMSDK(String omSdkUrl, String omPartnerName, String omApiVersion);

    void setCompletionEndpoint(String completionEndpoint);

    void setDurationUpdateEndpoint(String durationUpdateEndpoint);

    void setSharingEndpoint(String sharingEndpoint);
}
