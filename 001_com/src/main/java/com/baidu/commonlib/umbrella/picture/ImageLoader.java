/*
 * Loads an image by url in three steps: the shared memory LRU cache, then a file in the cache
 * folder of the given type, then a download into that file. The file and download steps run on a
 * shared pool of three threads, and results are posted to the main thread. show puts the bitmap
 * into a view, scaling it if asked, and getImage wraps it as a drawable. getImageFile reads only
 * the file and starts a background download when the file is missing. The cache and the pool are
 * static, so all instances share them.
 */
package com.baidu.commonlib.umbrella.picture;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.baidu.commonlib.melvilix.dao.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads network images into views. Images are kept in memory and in the app cache folder, one
 * sub-folder per cache type (the int argument; type 2 holds the welcome-page ad), so that a later
 * getImageFile can read them without the network.
 */
public class ImageLoader {
    private static final String TAG = "ImageLoader";
    private static final int DEFAULT_TYPE = 1;
    /**
     * Sized in bytes through sizeOf. With a 256 MB heap limit the cache holds up to 32 MB of
     * bitmaps and evicts the least recently used.
     */
    private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * At most three loads or downloads run at once; further ones wait in the queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface Callback {
        void handleBitmap(Drawable drawable);
    }

    public interface BitmapCallBack {
        void callBack(Bitmap bitmap);
    }

    public ImageLoader(Context context) {
        // The application context is kept, so holding a loader does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    public void displayImage(String url, ImageView imageView) {
        show(url, imageView, DEFAULT_TYPE, 0, -1, null);
    }

    public void displayImage(Context context, String url, ImageView imageView) {
        show(url, imageView, DEFAULT_TYPE, 0, -1, null);
    }

    public void displayImage(Context context, String url, ImageView imageView, int type,
            int placeholderResId) {
        show(url, imageView, type, 0, placeholderResId, null);
    }

    /**
     * Like displayImage(Context, String, ImageView); width > 0 scales the image to that width,
     * and callBack gets the bitmap that was shown (null when none could be loaded).
     */
    public void displayImage(Context context, String url, ImageView imageView, int width,
            int placeholderResId, BitmapCallBack callBack) {
        show(url, imageView, DEFAULT_TYPE, width, placeholderResId, callBack);
    }

    /**
     * The view is tagged with the url, so a recycled view only gets the image it asked for last.
     */
    private void show(final String url, final ImageView imageView, int type, final int width,
            int placeholderResId, final BitmapCallBack callBack) {
        if (imageView == null) {
            return;
        }
        // The placeholder is set before the url check, so an empty url still leaves the
        // placeholder showing.
        if (placeholderResId > 0) {
            imageView.setImageResource(placeholderResId);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        imageView.setTag(url);
        load(url, type, bitmap -> {
            Bitmap shown = bitmap;
            if (shown != null && width > 0 && shown.getWidth() != width) {
                // The height keeps the aspect ratio using integer maths: a 400x300 image at width
                // 200 becomes 200x150 (300*200/400).
                shown = Bitmap.createScaledBitmap(shown, width,
                        shown.getHeight() * width / shown.getWidth(), true);
            }
            // The tag check drops the result when the view was tagged with another url in the
            // meantime; the callback still gets the bitmap.
            if (shown != null && url.equals(imageView.getTag())) {
                imageView.setImageBitmap(shown);
            }
            if (callBack != null) {
                callBack.callBack(shown);
            }
        });
    }

    public void getImage(Context context, String url, int type, final Callback callback) {
        if (TextUtils.isEmpty(url) || callback == null) {
            return;
        }
        load(url, type, bitmap -> {
            if (bitmap != null) {
                callback.handleBitmap(new BitmapDrawable(this.context.getResources(), bitmap));
            }
        });
    }

    /**
     * Returns the image of url from the cache folder of the type, or null when it is not there
     * yet; in that case it is fetched in the background for the next call.
     */
    public Bitmap getImageFile(Activity activity, String url, int type) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File file = cacheFile(url, type);
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) {
                return bitmap;
            }
        }
        EXECUTOR.execute(() -> download(url, file));
        return null;
    }

    private void load(final String url, final int type, final BitmapCallBack onMain) {
        Bitmap cached = MEMORY.get(url);
        if (cached != null) {
            // A memory hit calls back at once on the caller's thread; only misses are posted to
            // the main thread.
            onMain.callBack(cached);
            return;
        }
        EXECUTOR.execute(() -> {
            File file = cacheFile(url, type);
            Bitmap bitmap = null;
            // An existing file is decoded without a download; otherwise decoding happens only
            // after a download that succeeded.
            if (file.exists() || download(url, file)) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
            if (bitmap != null) {
                // Only the unscaled bitmap is cached, so show scales again on each display.
                MEMORY.put(url, bitmap);
            }
            final Bitmap result = bitmap;
            // A null result is posted too, so show's callback learns of a failure, while getImage
            // ignores it.
            mainHandler.post(() -> onMain.callBack(result));
        });
    }

    private File cacheFile(String url, int type) {
        // Each type gets its own folder, such as images/2 under the cache dir. The file name is
        // the md5 of the url, so equal urls share one file within a type.
        File dir = new File(context.getCacheDir(), "images/" + type);
        // A failed mkdirs is only logged; the later write then fails and is caught in download.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            LogUtil.E(TAG, "Can NOT mkdirs:" + dir.getAbsolutePath());
        }
        return new File(dir, md5(url));
    }

    private boolean download(String url, File file) {
        // The body goes to a .tmp file that is renamed only when complete, so a partly written
        // image never sits under the real name.
        File tmp = new File(file.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 counts as a failure, and nothing is written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return tmp.renameTo(file);
        } catch (Exception e) {
            LogUtil.E(TAG, "get image ( " + url + " ) failed", e);
            tmp.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // %032x pads with leading zeros, so a digest whose first byte is 0 still gives 32 hex
            // digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, the decimal hashCode is used instead; it can be
            // negative and can collide.
            return String.valueOf(text.hashCode());
        }
    }
}
