// Stand-in for the MoPub SDK's per-network mediation settings type (the MoPub ad SDK is not rebuilt here).
package com.mopub.common;

public interface MediationSettings {
}
