// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the interactor of a client-side mediation ad.
package com.smaato.sdk.core.csm;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.tracker.BeaconTracker;
import com.smaato.sdk.core.tracker.ImpressionDetector;
import com.smaato.sdk.core.util.OneTimeActionFactory;
import com.smaato.sdk.core.util.StateMachine;

public class CsmAdInteractor {

    private final CsmAdObject adObject;

    public CsmAdInteractor(Logger logger, CsmAdObject adObject, BeaconTracker beaconTracker, StateMachine stateMachine,
                           OneTimeActionFactory oneTimeActionFactory, ImpressionDetector impressionDetector) {
        this.adObject = adObject;
    }

    public CsmAdObject getAdObject() {
        return adObject;
    }
}
