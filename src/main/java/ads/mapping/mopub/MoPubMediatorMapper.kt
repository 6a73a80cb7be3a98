/*
 * A class with no members, held by MoPubMediatorConfig.
 */
package ads.mapping.mopub

class MoPubMediatorMapper
