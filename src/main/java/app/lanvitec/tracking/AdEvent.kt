/*
 * Constant names, read through name, are the analytics event names, so renaming a constant changes
 * what is logged.
 */
package app.lanvitec.tracking

internal enum class AdEvent {
    ad_lanvitec_requested,
    ad_lanvitec_show,
    ad_lanvitec_click,
    ad_lanvitec_close,
    ad_lanvitec_missclick,
    ad_lanvitec_trackStatus,
    ad_lanvitec_cache_error_threshold
}
