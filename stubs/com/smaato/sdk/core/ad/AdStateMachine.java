// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the states of an ad.
package com.smaato.sdk.core.ad;

public class AdStateMachine {

    public enum State {
        IMPRESSED
    }
}
