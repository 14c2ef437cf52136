package image;

/**
 * The host's image loader (image.ImageLoader), which the mini-app runtime asks app.facade.SwanAppServices for; the
 * runtime calls none of its members here.
 */
public class DefaultImageLoader implements ImageLoader {
}
