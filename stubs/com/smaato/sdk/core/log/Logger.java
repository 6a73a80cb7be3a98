// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its logger type.
package com.smaato.sdk.core.log;

public interface Logger {
}
