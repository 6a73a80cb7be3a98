// Stand-in for the Yandex ads SDK's read error (obfuscated `ku`, the ad SDK is not rebuilt here).
package com.yandex.mobile.ads.impl;

public class ku extends Exception {
}
