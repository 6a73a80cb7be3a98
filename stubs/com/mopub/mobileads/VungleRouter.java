// Stand-in for MoPub's Vungle adapter router (the ad SDKs are not rebuilt here): Vungle's init is
// done at once.
package com.mopub.mobileads;

import io.reactivex.Completable;

public class VungleRouter {

    public static Completable getInitCompletable() {
        return Completable.complete();
    }
}
