/*
 * Declares the events a banner ad reports: load result with its source, show, error, close,
 * visibility and size changes.
 */
package ad.banner;

public interface BannerAdCallback {

    void onLoadResult(boolean isSuccess, String adSource);

    void onShow();

    void onError(String adSource);

    void onClose();

    void onVisibilityChanged(boolean isVisible);

    void onSizeChanged(int adWidth, int adHeight);

}
