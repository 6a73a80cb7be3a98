/*
 * Parameter keys EventLogger attaches to each popup event: rate count, version and view count.
 */
package rate.event

internal enum class EventParam {
    count,
    id,
    viewCount
}
