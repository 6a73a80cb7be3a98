// Stand-in for myTarget's playhead timer stat (obfuscated `cm`, the ad SDK is not rebuilt here): sent at every period
// from its start to its end (0: no end), in seconds of play.
package com.my.target;

public class cm extends dq {

    private final int start;
    private final int end;
    private final int period;

    public cm(String type, String url, int start, int end, int period) {
        super(type, url);
        this.start = start;
        this.end = end;
        this.period = period;
    }

    public int bC() {
        return start;
    }

    public int bD() {
        return end;
    }

    public int bE() {
        return period;
    }
}
