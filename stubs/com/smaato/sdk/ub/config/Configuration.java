// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): a unified-bidding configuration: the JSON it was made from, its time, and the error-logging rates it names (100 when it names none).
package com.smaato.sdk.ub.config;

import com.smaato.sdk.core.util.CurrentTimeProvider;

import org.json.JSONObject;

public final class Configuration {

    public final long createdMillis;
    public final JSONObject json;

    private Configuration(long createdMillis, JSONObject json) {
        this.createdMillis = createdMillis;
        this.json = json;
    }

    public static Configuration create(long createdMillis) {
        return new Configuration(createdMillis, new JSONObject());
    }

    public static Configuration create(CurrentTimeProvider timeProvider, JSONObject json) {
        return new Configuration(timeProvider.currentMillisUtc(), json);
    }

    public long getBidTimeoutMillis() {
        return json.optLong("bidTimeoutMillis", 5000);
    }

    public ErrorLoggingRate getErrorLoggingRate() {
        JSONObject rates = json.optJSONObject("errorLoggingRate");
        return new ErrorLoggingRate(rates == null ? 100 : rates.optInt("creative", 100));
    }

    public static final class ErrorLoggingRate {
        private final int creative;

        ErrorLoggingRate(int creative) {
            this.creative = creative;
        }

        public int getCreative() {
            return creative;
        }
    }
}
