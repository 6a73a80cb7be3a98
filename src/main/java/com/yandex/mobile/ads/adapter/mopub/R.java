package com.yandex.mobile.ads.adapter.mopub;

public final class R {
    private R() {
    }
}
