// Stand-in for myTarget's stat point (obfuscated `dp`, the ad SDK is not rebuilt here): sent once play reaches its value.
package com.my.target;

public class dp extends dq {

    private final float value;

    public dp(String type, String url, float value) {
        super(type, url);
        this.value = value;
    }

    public float cz() {
        return value;
    }
}
