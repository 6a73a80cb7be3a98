// Stand-in for the ironSource SDK's lifecycle provider (the ironSource ad SDK is not rebuilt here).
// Its flag keeps the SDK's own short name: true once the provider has started the lifecycle
// tracking, which nothing here does.
package com.ironsource.lifecycle;

public class IronsourceLifecycleProvider {
    public static boolean a = false;
}
