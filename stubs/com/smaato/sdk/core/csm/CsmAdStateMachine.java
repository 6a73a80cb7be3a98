// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): makes the state machine of a client-side mediation ad.
package com.smaato.sdk.core.csm;

import com.smaato.sdk.core.util.StateMachine;

public final class CsmAdStateMachine {

    public static StateMachine newInstance() {
        return new StateMachine();
    }
}
