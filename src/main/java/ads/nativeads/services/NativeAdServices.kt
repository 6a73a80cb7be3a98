/*
 * Marker interface with no members that types the native ad services holder.
 */
package ads.nativeads.services

internal interface NativeAdServices
