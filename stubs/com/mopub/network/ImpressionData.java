// Stand-in for the MoPub SDK's impression data (the MoPub ad SDK is not rebuilt here): the ad
// unit, the ad group that filled it and the revenue of the impression.
package com.mopub.network;

import org.json.JSONException;
import org.json.JSONObject;

public class ImpressionData {

    private final String adUnitName;
    private final String adGroupName;
    private final Double publisherRevenue;

    public ImpressionData(String adUnitName, String adGroupName, Double publisherRevenue) {
        this.adUnitName = adUnitName;
        this.adGroupName = adGroupName;
        this.publisherRevenue = publisherRevenue;
    }

    public String getAdUnitName() {
        return adUnitName;
    }

    public String getAdGroupName() {
        return adGroupName;
    }

    public Double getPublisherRevenue() {
        return publisherRevenue;
    }

    public JSONObject getJsonRepresentation() {
        JSONObject json = new JSONObject();
        try {
            json.put("adunit_name", adUnitName);
            json.put("adgroup_name", adGroupName);
            json.putOpt("publisher_revenue", publisherRevenue);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
