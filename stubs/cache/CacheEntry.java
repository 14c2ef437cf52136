/*
 * Stand-in for a download cache of the Swan mini-app runtime (vendor SDK, not served by any registry).
 * The app's code only names the type.
 */
package cache;

public class CacheEntry {
}
