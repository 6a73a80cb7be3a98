/*
 * Event names; EventLogger uses each constant's name as the analytics event name.
 */
package rate.event

internal enum class PopupEvent {
    rate_popup_shown_rate,
    rate_popup_shown_later,
    rate_popup_shown
}
