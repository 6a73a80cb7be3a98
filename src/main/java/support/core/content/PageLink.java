package support.core.content;

/**
 * A link shown above or below a consent page's text; no page sets one yet.
 */
public class PageLink {
}
