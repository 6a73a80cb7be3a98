/*
 * Tracks video playback for one ad section and sends tracking at playhead positions. The
 * constructor keeps the section's "playheadTimerValue" events that are cm instances in n and fills
 * o through adSection.b. The public a(playhead, duration, context) is then called repeatedly; it
 * uses p to skip repeated positions, fires matching timers and sends stat points whose cz() value
 * has been reached.
 */
package com.my.target;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class ac {

    @NonNull
    private final ArrayList<cm> n;

    @NonNull
    private final ArrayList<dp> o;

    /**
     * Last handled playhead; starting at -1 means the first non-negative call is never skipped as
     * a repeat.
     */
    private int p = -1;

    private ac(dr adSection) {
        ArrayList<cm> playheadTimers = new ArrayList<cm>();
        for (dq event : adSection.M("playheadTimerValue")) {
            if (event instanceof cm) {
                playheadTimers.add((cm) event);
            }
        }
        this.n = playheadTimers;
        o = new ArrayList<dp>();
        adSection.b(o);
    }

    public static ac a(dr adSection) {
        return new ac(adSection);
    }

    private void a(int playhead, cm timer, Context context) {
        int start = timer.bC();
        int end = timer.bD();

        // A timer fires at its start and every bE() units after that until end, where an end of 0
        // means no limit; for example, start 5 with bE 10 fires at 5, 15 and 25.
        if (start <= playhead && (end == 0 || end >= playhead) && (playhead - start) % timer.bE() == 0) {
            // The placeholder is replaced with the playhead number, so at playhead 25 the URL
            // carries "25".
            String url = timer.getUrl().replace("[CONTENTPLAYHEAD]", String.valueOf(playhead));
            if (!TextUtils.isEmpty(url)) {
                jl.n(url, context);
            }
        }
    }

    /**
     * Fires the matching playhead timers and sends the points whose value has been reached.
     */
    public void a(int playhead, int videoDuration, Context context) {
        if (videoDuration < 0 || playhead < 0 || playhead == p) {
            return;
        }
        p = playhead;

        // Playhead 0 fires no timers, but stat points at 0 are still sent below.
        if (!n.isEmpty() && playhead != 0) {
            for (cm timer : n) {
                a(playhead, timer, context);
            }
        }

        ArrayList<dq> fulfilledStatPoints = new ArrayList<dq>();
        // Only the tail of o is checked and each point is removed once sent, so it is sent at most
        // once; points are all sent on time only if o keeps the smallest cz() at the end.
        while (!o.isEmpty() && o.get(o.size() - 1).cz() <= playhead) {
            dp statPoint = o.remove(o.size() - 1);
            fulfilledStatPoints.add(statPoint);
        }

        if (!fulfilledStatPoints.isEmpty()) {
            jl.a(fulfilledStatPoints, context);
        }
    }
}
