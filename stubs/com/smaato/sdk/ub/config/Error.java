// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the kinds of a failed configuration load.
package com.smaato.sdk.ub.config;

public enum Error {
    CONFIG_SERVER_UNAVAILABLE, CONFIG_BAD_SERVER_SETTINGS, CONFIG_CANNOT_PARSE
}
