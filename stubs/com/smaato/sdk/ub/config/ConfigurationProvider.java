// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): gives a publisher's configuration: the cached one, else the cache's default while the loader fetches it into the cache.
package com.smaato.sdk.ub.config;

import app.ub.bidding.config.ConfigCache;
import app.ub.bidding.config.ConfigLoader;
import app.ub.bidding.config.ErrorParamsFactory;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.ub.errorreporter.ErrorReporter;
import com.smaato.sdk.util.Schedulers;

public class ConfigurationProvider {

    private final ConfigLoader loader;
    private final ConfigCache cache;

    public ConfigurationProvider(ConfigLoader loader, ConfigCache cache, ErrorReporter errorReporter,
                                 ErrorParamsFactory errorParamsFactory, Logger logger, Schedulers schedulers) {
        this.loader = loader;
        this.cache = cache;
    }

    public Configuration getConfiguration(String publisherId) {
        Configuration configuration = cache.configs.get(publisherId);
        if (configuration != null) {
            return configuration;
        }
        loader.load(publisherId, result -> Objects.onNotNull(result.left(), loaded -> cache.configs.put(publisherId, loaded)));
        return cache.defaultConfig;
    }
}
