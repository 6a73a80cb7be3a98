// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): one parameter of an error report.
package com.smaato.sdk.ub.errorreporter;

public abstract class Param {
    public abstract Object getValue();
}
