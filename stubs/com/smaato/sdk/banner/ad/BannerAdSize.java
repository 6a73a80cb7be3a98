// Stand-in for Smaato's banner sizes (the ad SDK is not rebuilt here).
package com.smaato.sdk.banner.ad;

public enum BannerAdSize { XX_LARGE_320x50, LEADERBOARD_728x90 }
