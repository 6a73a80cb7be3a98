// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its store of the CCPA (US privacy) string.
package com.smaato.sdk.core.ccpa;

public class CcpaDataStorage {
}
