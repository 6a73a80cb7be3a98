// Stand-in for myTarget's stats of an ad (obfuscated `dr`, the ad SDK is not rebuilt here): its stats by kind, and its
// stat points ordered from the last to the first.
package com.my.target;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class dr {

    private final List<dq> stats;

    public dr(List<dq> stats) {
        this.stats = stats;
    }

    public ArrayList<dq> M(String type) {
        ArrayList<dq> found = new ArrayList<>();
        for (dq stat : stats) {
            if (stat.getType().equals(type)) found.add(stat);
        }
        return found;
    }

    public void b(ArrayList<dp> points) {
        for (dq stat : stats) {
            if (stat instanceof dp) points.add((dp) stat);
        }
        Collections.sort(points, (a, b) -> Float.compare(b.cz(), a.cz()));
    }
}
