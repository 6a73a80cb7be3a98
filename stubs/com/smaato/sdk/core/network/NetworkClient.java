// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its network client type.
package com.smaato.sdk.core.network;

public class NetworkClient {
}
