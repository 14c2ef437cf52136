/*
 * Stand-in for the result of an image request of the Swan mini-app runtime's image pipeline.
 * The app's code only names the type (vendor SDK, not served by any registry).
 */
package image;

public class ImageResult {
}
