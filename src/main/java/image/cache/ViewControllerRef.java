/*
 * Marker type with no members; JsBridge casts its instance to the MRAID view controller.
 */
package image.cache;

public interface ViewControllerRef {
}
