// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its settings object as the DI container hands it out.
package com.smaato.sdk.core;

public final class SdkConfiguration {
}
