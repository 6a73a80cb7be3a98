// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the user data that a publisher set for a request.
package com.smaato.sdk.core.ad;

public final class UserInfo {
}
