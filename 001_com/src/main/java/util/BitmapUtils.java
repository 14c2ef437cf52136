package util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * The share thumbnail: a picture shrunk until its JPEG bytes fit the size asked for, and those bytes.
 */
public class BitmapUtils {

    /** The picture, halved in size as often as needed for its JPEG to take at most maxKb kilobytes. */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxKb) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = bitmap;
        while (bitmapToBytes(result).length > maxKb * 1024 && result.getWidth() > 1 && result.getHeight() > 1) {
            result = Bitmap.createScaledBitmap(result, result.getWidth() / 2, result.getHeight() / 2, true);
        }
        return result;
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
