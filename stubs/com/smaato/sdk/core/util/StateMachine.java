// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its state machine type.
package com.smaato.sdk.core.util;

public class StateMachine {
}
