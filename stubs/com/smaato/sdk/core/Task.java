// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): a piece of work that runs once started.
package com.smaato.sdk.core;

public interface Task {
    void start();
}
