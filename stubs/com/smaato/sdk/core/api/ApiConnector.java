// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its ad server connector, here only the kinds of its errors.
package com.smaato.sdk.core.api;

public class ApiConnector {

    public enum Error {
    }
}
