/*
 * Shrinks image files to JPEG under a size limit and keeps the results in an imageCache folder
 * inside the app cache directory. compressImage skips files already under the limit unless they
 * are HEIC or HEIF, and decodes the file downsampled toward the screen's pixel count. It then
 * re-encodes at falling JPEG quality until the bytes fit and writes them with saveToCache;
 * compressToCache wraps this and falls back to the input path. The sample-size helpers pick a
 * power-of-two or multiple-of-eight factor, and clearCache removes the cache folder.
 */
package app.storage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.wolf.sdk.fengxi.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Random;

public class ImageCompressHelper {

    public static String TAG = "ImageCompressHelper";

    /**
     * 最大图片大小设置为400KB
     */
    public final static int MAX_SIZE_KB = 400;
    /**
     * Resolved when the class is first loaded, so DataManager must already hold a context by then.
     */
    public final static File CACHE_DIR = new File(DataManager.getInstance().getContext().getCacheDir(), "imageCache");

    public static boolean isHeic(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Only the path suffix is checked, case-insensitively, so photo.HEIC counts; Locale.US
        // keeps lower-casing independent of the device language.
        if (path.toLowerCase(Locale.US).endsWith("heic")) {
            return true;
        }
        if (path.toLowerCase(Locale.US).endsWith("heif")) {
            return true;
        }
        return false;
    }

    /**
     * @param max  最大图片大小
     */
    public static String compressImage(File file, int max) {
        // null or not exist
        if (file == null || !file.exists()) {
            return null;
        }

        // 1.判断是否需要压缩，heic格式的总是转换成jpg
        long len = file.length();

        // max is in KB. With max 400, a 300 KB JPEG returns null and no file is written, while a
        // 300 KB HEIC is still re-encoded to JPEG.
        if (len < max * 1024 && !isHeic(file.getAbsolutePath())) {
            // 不需要压缩
            LogUtil.d(TAG, "原始的图片大小：" + len);
            return null;
        }
        // 2.decode原始大小
        DisplayMetrics displayMetrics = DataManager.getInstance().getContext().getResources().getDisplayMetrics();
        // Downsampled so the pixel count stays at about the screen's; a failed decode gives null.
        Bitmap bitmap = decodeSampledBitmap(file, displayMetrics.widthPixels, displayMetrics.heightPixels);
        if (bitmap == null) {
            return null;
        }
        int quality = 100;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // 循环判断如果压缩后图片是否大于max,大于继续压缩
        while (out.size() > max * 1024) {  // 如果图片大于max
            // 恢复out，重新压缩
            out.reset();
            // Each pass starts from an empty buffer and lowers quality by 3 (100, 97, 94 and so
            // on) until the JPEG fits within max KB.
            quality -= 3;	// 每次都减少3
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The bitmap is released once its bytes are in out and must not be used after this.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // save file upload
        byte[] compressByteArray = out.toByteArray();

        LogUtil.d(TAG, "原始的图片大小：" + len + ", 压缩后的图片的大小：" + compressByteArray.length);

        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // saveToCache returns null on a write failure, and compressToCache then falls back to the
        // original path.
        return saveToCache(compressByteArray);
    }

    /**
     * 计算inSamplesize
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength,
                                            int maxNumOfPixels) {
        int initialSize = 1;

        // rootExpect is the factor that brings the pixel count under maxNumOfPixels. A 4000x3000
        // image with a 1080x1920 limit gives ceil(sqrt(12000000 / 2073600)) = ceil(2.41) = 3.
        int rootExpect = (maxNumOfPixels == UNCONSTRAINED) ? 1
                : (int) Math.ceil(Math.sqrt((double) options.outWidth * options.outHeight
                / maxNumOfPixels));

        // With only a pixel limit, roundExpect is 128 and both branches below return rootExpect.
        int roundExpect = (minSideLength == UNCONSTRAINED) ? 128 : (int) Math.min(
                Math.floor((double) options.outWidth / minSideLength), Math.floor((double) options.outHeight / minSideLength));

        if (roundExpect < rootExpect) {
            initialSize = rootExpect;
        } else {
            if (maxNumOfPixels == UNCONSTRAINED && minSideLength == UNCONSTRAINED) {
                initialSize = 1;
            } else if (minSideLength == UNCONSTRAINED) {
                initialSize = rootExpect;
            } else {
                initialSize = roundExpect;
            }
        }
        return initialSize;
    }

    private static final int UNCONSTRAINED = -1;

    /**
     * 计算2的n次方inSamplesize
     */
    public static int calculatePowerOfTwoSampleSize(BitmapFactory.Options options,
                                                    int minSideLength, int maxNumOfPixels) {
        int initialSize = calculateInSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        // Up to 8 the factor rounds up to a power of two, and above 8 up to a multiple of 8. So 3
        // becomes 4 and the 4000x3000 image decodes at 1000x750, while 10 becomes 16.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * 将某个文件夹下所有文件都删除，并且递归删除所有文件
     *
     * @param file 目录
     */
    public static void deleteRecursively(File file) {
        // Deletes the directory itself as well as its contents; the results of delete are not
        // checked.
        if (file == null || !file.exists()) {
            return;
        }

        if (file.isFile()) {
            file.delete();
            return;
        }

        String[] files = file.list();
        if (files == null || files.length == 0) {
            file.delete();
            return;
        }

        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            file.delete();
            return;
        }

        for (int i = 0; i < listFiles.length; i++) {
            File f = listFiles[i];
            deleteRecursively(f);
            f.delete();
        }
        if (file.exists())
            file.delete();
    }

    /**
     * 压缩图片到cache目录，无需压缩或失败时返回原路径
     */
    public static String compressToCache(String imageSrcUrl) {
        File file = new File(imageSrcUrl);
        String result = compressImage(file, 400);
        if (result == null) {
            return imageSrcUrl;
        }
        LogUtil.d(TAG, "压缩后cache的图片路径：" + result);
        return result;
    }

    public static Pair<Integer, Integer> getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The first value is the height and the second the width; only the header is read.
        Pair<Integer, Integer> pair = new Pair<>(options.outHeight, options.outWidth);
        return pair;
    }

    public static Bitmap decodeSampledBitmap(File imageFile, int reqWidth, int reqHeight) {

        if (imageFile == null || !imageFile.exists()) {
            return null;
        }
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Fills outWidth and outHeight without allocating pixels, which the sample-size step
        // needs.
        BitmapFactory.decodeFile(imageFile.getPath(), options);

        // Calculate inSampleSize
        options.inSampleSize = calculatePowerOfTwoSampleSize(options, UNCONSTRAINED, reqWidth * reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;

        try {
            // Running out of memory on a large image gives null instead of an error.
            bitmap = BitmapFactory.decodeFile(imageFile.getPath(), options);
        } catch (OutOfMemoryError e) {
            return null;
        }

        return bitmap;
    }

    public static String saveToCache(byte[] bitmapData) {
        FileOutputStream fos = null;
        String path = null;
        try {
            if (!CACHE_DIR.exists()) {
                CACHE_DIR.mkdirs();
            }

            long currTime = System.currentTimeMillis();
            Random r = new Random(currTime);
            // Names are four hex digits from 1000 to ffff, drawn from a Random seeded with the
            // current time.
            String filename = Integer.toHexString(r.nextInt(0xf000) + 0x1000);

            File file = new File(CACHE_DIR, filename + ".jpg");

            path = file.getAbsolutePath();
            fos = new FileOutputStream(file);
            fos.write(bitmapData);
        } catch (Exception e) {
            e.printStackTrace();
            // 如果出现异常，返回null作为保存失败的标记
            path = null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }

    /**
     * 将图片缓存全部清除
     */
    public static void clearCache() {
        // Removes the imageCache folder too; saveToCache recreates it with mkdirs.
        deleteRecursively(CACHE_DIR);
    }

}
