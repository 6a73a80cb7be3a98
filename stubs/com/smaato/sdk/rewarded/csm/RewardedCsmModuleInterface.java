// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its rewarded client-side mediation module, which names its DI bindings.
package com.smaato.sdk.rewarded.csm;

public interface RewardedCsmModuleInterface {
    String moduleDiName();
}
