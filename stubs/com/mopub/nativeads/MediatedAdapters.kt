// Stand-in for MoPub's native ad adapters (the ad SDKs are not rebuilt here): the adapter classes, which the MoPub
// SDK names when one of them fills an ad.
package com.mopub.nativeads

class FacebookNative
class GooglePlayServicesNative
class MoPubCustomEventNative
class MoPubCustomEventVideoNative
