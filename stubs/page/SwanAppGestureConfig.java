/*
 * Stand-in for a page's configuration (app.json / page json) of the Swan mini-app runtime (vendor SDK, not
 * served by any registry): only the flag that the host's prefetch reads.
 */
package page;

public class SwanAppGestureConfig {
    /** Whether the page's data may be fetched before the page loads. */
    public boolean enableLiteViewPrefetch;
}
