/*
 * Holds mediation test-mode state for an SDK context. The constructor reads the enabled flag from
 * the settings store and registers the key with the SDK. The test network name is either written
 * to the store or kept only in memory, depending on the caller's flag.
 */
package app.mediation.settings;

import app.ads.core2.SdkContext;
import app.ads.core2.settings.SettingKey;
import app.ads.core2.settings.SettingsAccessor;

public class TestModeSettings {

    public final SdkContext sdk;
    public boolean testModeEnabled;
    public boolean testModeFlag;
    public String testNetwork = "";

    public TestModeSettings(SdkContext sdk) {
        this.sdk = sdk;
        SettingKey<Boolean> enabledKey = SettingKey.TEST_MODE_ENABLED;
        // An absent setting yields Boolean.FALSE, so test mode stays off unless the store holds
        // true.
        this.testModeEnabled = SettingsAccessor.get("com.applovin.sdk.mediation.test_mode_enabled", Boolean.FALSE, Boolean.class, sdk.settings.store).booleanValue();
        sdk.register(enabledKey);
    }

    public void setTestNetwork(String testNetwork, boolean updateSetting) {
        // When true, the name goes only to the settings store and the testNetwork field keeps its
        // earlier value.
        if (updateSetting) {
            SettingKey<String> networkKey = SettingKey.TEST_MODE_NETWORK;
            SettingsAccessor.put("com.applovin.sdk.mediation.test_mode_network", testNetwork, sdk.settings.store, null);
        } else {
            this.testNetwork = testNetwork;
        }
    }
}
