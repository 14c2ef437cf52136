/*
 * Stand-in for the image loader that the Swan mini-app runtime asks the host for (through app.facade.SwanAppServices).
 * The app's code calls none of its members (vendor SDK, not served by any registry).
 */
package image;

public interface ImageLoader {
}
