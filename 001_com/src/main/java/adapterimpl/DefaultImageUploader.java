/*
 * uploadWithParams and uploadFile copy an existing file and uploadBitmap encodes a bitmap; the
 * busy flag is up only while one of them runs, and saveImage leaves it alone. The callback is
 * called only on success, so a failure reaches it as silence.
 */
package adapterimpl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

import app.AppContext;
import app.document.ImageUploader;

/**
 * The images the mini-apps hand over: the host keeps each in its cache folder "swan_upload" under
 * its post key (a file's name, a bitmap as PNG) and tells the callback the key; saveImage copies an
 * image into the app's pictures folder.
 */
public class DefaultImageUploader implements ImageUploader {
    /**
     * A flag, not a count: with two uploads at once, the first to finish clears it while the other
     * still runs; volatile so that isUploading on another thread sees the latest value.
     */
    private volatile boolean uploading;

    private File uploadDir() {
        File dir = new File(AppContext.getContext().getCacheDir(), "swan_upload");
        dir.mkdirs();
        return dir;
    }

    @Override
    public void uploadFile(HashMap<String, String> params, File file, UploadCallback callback, String postKey) {
        uploading = true;
        try {
            // The callback hears the key only when the copy reports success.
            if (DefaultTempFileUploader.copy(file, new File(uploadDir(), postKey)) && callback != null) {
                callback.onUploaded(postKey);
            }
        } finally {
            uploading = false;
        }
    }

    @Override
    public void uploadBitmap(Bitmap bitmap, HashMap<String, String> params, File[] files, UploadCallback callback) {
        uploading = true;
        // The key is the current time in milliseconds, so two bitmaps in the same millisecond
        // share a file name.
        String postKey = "bitmap_" + System.currentTimeMillis() + ".png";
        try (OutputStream out = new FileOutputStream(new File(uploadDir(), postKey))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write ends the call with the flag down and no callback.
            uploading = false;
            return;
        }
        if (files != null) {
            for (File file : files) {
                // Extra files keep their own names; their copy results do not affect the callback.
                DefaultTempFileUploader.copy(file, new File(uploadDir(), file.getName()));
            }
        }
        uploading = false;
        if (callback != null) {
            callback.onUploaded(postKey);
        }
    }

    @Override
    public void uploadWithParams(HashMap<String, String> params, File file, UploadCallback callback) {
        uploadFile(params, file, callback, file.getName());
    }

    @Override
    public boolean isUploading() {
        return uploading;
    }

    @Override
    public void saveImage(Context context, String filePath, String fileName, String uploadId) {
        File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Without external storage this is null, and then nothing is saved.
        if (pictures != null) {
            pictures.mkdirs();
            DefaultTempFileUploader.copy(new File(filePath), new File(pictures, fileName));
        }
    }
}
