/*
 * Stand-in for a media source of the player of the Swan mini-app runtime (vendor SDK, not served by any registry).
 * The app's code only names the type.
 */
package media;

public class MediaSource {
}
