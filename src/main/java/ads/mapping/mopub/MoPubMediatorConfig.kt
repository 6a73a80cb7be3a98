/*
 * Holds one MoPubMediatorMapper, defaulting to a new instance.
 */
package ads.mapping.mopub

class MoPubMediatorConfig(
    val moPubMediatorConfigMapper: MoPubMediatorMapper = MoPubMediatorMapper(),
)
