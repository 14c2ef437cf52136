/*
 * Contract for uploading a file, a bitmap with files, or a file with parameters, reporting
 * completion through UploadCallback, plus an in-progress query and saving an image by path and
 * name under an upload id.
 */
package app.document;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.util.HashMap;

/**
 * Contract for image upload functionality.
 */
public interface ImageUploader {
    void uploadFile(HashMap<String, String> params, File file, UploadCallback callback, String postKey);

    void uploadBitmap(Bitmap bitmap, HashMap<String, String> params, File[] files, UploadCallback callback);

    void uploadWithParams(HashMap<String, String> params, File file, UploadCallback callback);

    boolean isUploading();

    void saveImage(Context context, String filePath, String fileName, String uploadId);

    /**
     * Receives a post key string, the same kind of value that uploadFile takes as its postKey
     * argument.
     */
    interface UploadCallback {
        void onUploaded(String postKey);
    }
}
