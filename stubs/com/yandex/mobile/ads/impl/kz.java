// Stand-in for the Yandex ads SDK's read buffer (obfuscated `kz`, the ad SDK is not rebuilt here).
package com.yandex.mobile.ads.impl;

public class kz {
}
