package image.cache

/**
 * Receives the URL of a link tapped in a text view.
 */
interface UrlHandler {
    /**
     * The name reads onLinkedClicked; an override must keep that spelling.
     */
    fun onLinkedClicked(url: String)
}
