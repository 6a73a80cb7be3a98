// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): keeps its current core settings.
package com.smaato.sdk.core.config;

public class ConfigurationRepository {

    private final Configuration configuration;

    public ConfigurationRepository(Configuration configuration) {
        this.configuration = configuration;
    }

    public Configuration get() {
        return configuration;
    }
}
