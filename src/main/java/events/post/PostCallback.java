/*
 * Empty marker type for the callback handed to HttpPostTask.
 */
package events.post;

public interface PostCallback {
}
