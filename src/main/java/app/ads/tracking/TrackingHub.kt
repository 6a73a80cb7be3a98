/*
 * Marker interface with no members, implemented by TrackingHubImpl, which groups the trackers.
 */
package app.ads.tracking

interface TrackingHub
