// Stand-in for myTarget's stat sender (obfuscated `jl`, the ad SDK is not rebuilt here): the URLs and stats are kept,
// not sent.
package com.my.target;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class jl {

    public static final List<String> sent = new CopyOnWriteArrayList<>();

    public static void n(String url, Context context) {
        sent.add(url);
    }

    public static void a(List<dq> stats, Context context) {
        for (dq stat : stats) sent.add(stat.getUrl());
    }
}
