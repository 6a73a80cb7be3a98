// Stand-in for Facebook Audience Network's settings (the ad SDK is not rebuilt here): it keeps the
// data processing options and the test mode.
package com.facebook.ads;

public class AdSettings {

    public static String[] dataProcessingOptions = new String[0];
    public static int country;
    public static int state;
    public static boolean testMode;

    public static void setTestMode(boolean testMode) {
        AdSettings.testMode = testMode;
    }

    public static void setDataProcessingOptions(String[] options) {
        setDataProcessingOptions(options, 0, 0);
    }

    public static void setDataProcessingOptions(String[] options, int country, int state) {
        dataProcessingOptions = options;
        AdSettings.country = country;
        AdSettings.state = state;
    }
}
