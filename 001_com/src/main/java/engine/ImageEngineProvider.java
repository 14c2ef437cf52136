/*
 * Lazily made singleton that hands image loading for the album and preview pages to Glide, which
 * loads the given address into the view using the view's own context.
 */
package engine;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 相册与预览页加载图片用的引擎（Glide）
 */
public class ImageEngineProvider {
    private static ImageEngineProvider instance;

    public static synchronized ImageEngineProvider getInstance() {
        if (instance == null) {
            instance = new ImageEngineProvider();
        }
        return instance;
    }

    /**
     * url 为网络地址、文件路径或 content uri
     */
    public void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
