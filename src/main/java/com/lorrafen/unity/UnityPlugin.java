package com.lorrafen.unity;

/**
 * Settings of the plugins that the game sets.
 */
public class UnityPlugin {

    /**
     * When true, messages to the game are sent from a worker thread.
     */
    public static volatile boolean workerThreadEnabled = false;
}
