// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): gives a publisher's unified-bidding configuration.
package com.smaato.sdk.ub.config;

public class ConfigurationProvider {
}
