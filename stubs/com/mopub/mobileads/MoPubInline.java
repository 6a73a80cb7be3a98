// Stand-in for the MoPub SDK's own Inline ad adapter (the MoPub ad SDK is not rebuilt here): the
// adapter class that the stand-in's ad server names for every fill.
package com.mopub.mobileads;

public class MoPubInline {
}
