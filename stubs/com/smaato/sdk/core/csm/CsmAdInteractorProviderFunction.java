// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): makes the interactor of each client-side mediation ad.
package com.smaato.sdk.core.csm;

import com.smaato.sdk.core.util.fi.Function;

public interface CsmAdInteractorProviderFunction extends Function {
}
