package app.targeting;

import android.graphics.BitmapFactory;
import android.util.Pair;

public class ImageDimensions {
    /**
     * 获取图片宽高
     */
    public static Pair<Integer, Integer> getImageDimensions(String imageFilePath) {
        Pair<Integer, Integer> pair = new Pair<Integer, Integer>(0,0);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // only the bounds are decoded, so the size is read from the options
        BitmapFactory.decodeFile(imageFilePath, options);
        // When the file is missing or not an image, the decoded bounds are not positive and (0, 0)
        // is returned.
        if (options.outWidth > 0 && options.outHeight > 0) {
            pair = new Pair<>(options.outWidth, options.outHeight);
        }

        return pair;
    }

}
