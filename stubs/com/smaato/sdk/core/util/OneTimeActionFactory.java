// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its factory of actions that run once.
package com.smaato.sdk.core.util;

public class OneTimeActionFactory {
}
