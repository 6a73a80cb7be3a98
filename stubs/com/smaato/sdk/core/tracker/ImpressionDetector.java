// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): detects an ad's impression by the state it is keyed on.
package com.smaato.sdk.core.tracker;

import com.smaato.sdk.core.ad.AdStateMachine;

public class ImpressionDetector {

    public final AdStateMachine.State impressionState;

    public ImpressionDetector(AdStateMachine.State impressionState) {
        this.impressionState = impressionState;
    }
}
