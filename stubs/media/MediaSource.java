/*
 * Stand-in for a media source of the player of the Swan mini-app runtime (vendor SDK, not served by any registry).
 * Its URL (or file path).
 */
package media;

public class MediaSource {
    private final String url;

    public MediaSource(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
