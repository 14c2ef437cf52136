/*
 * Adapts download events for a SailorModel to an optional DownloadListener. The inner callback,
 * returned by getCallback, reports 200 as its success code and 0 as its fail code. It forwards
 * start, progress sizes and finish to the listener, and deletes the model's file after finish.
 * onComplete separately reports an ExecuteResult's code and message to the same listener.
 */
package app.sailor;

import android.os.Bundle;

import app.swan.util.FileUtils;

import java.util.Set;

import app.callback.BaseCallback;
import app.callback.Callback;

import app.download.DownloadCallback;
import app.download.DownloadListener;

import app.model.ExecuteResult;

public class SailorDownloadCallback extends DownloadCallback<SailorModel> {

    public static final boolean DEBUG = false;
    public static final String TAG = "SwanSailorDownloadCallback";

    public DownloadListener<SailorModel> listener;

    public SailorDownloadCallback(DownloadListener<SailorModel> listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(ExecuteResult result) {
        super.onComplete(result);
        // Read once into a local, so the null check and the call use the same listener.
        DownloadListener<SailorModel> listener = this.listener;
        if (listener != null) {
            listener.onFinish(result.code, result.message);
        }
    }

    @Override
    public Callback<SailorModel> getCallback() {
        return callback;
    }

    @Override
    public void reset() {
        super.reset();
    }

    public Callback<SailorModel> callback = new BaseCallback<SailorModel>() {

        @Override
        public int getSuccessCode() {
            return 200;
        }

        @Override
        public int getFailCode() {
            return 0;
        }

        @Override
        public void onStart(SailorModel model) {
            super.onStart(model);
            if (listener != null) {
                listener.onStart(model);
            }
        }

        @Override
        public void onProgress(SailorModel model) {
            super.onProgress(model);
            if (listener != null) {
                // The listener gets only downloadedSize and totalSize, not the model itself.
                listener.onProgress(model.downloadedSize, model.totalSize);
            }
        }

        @Override
        public void onFinish(SailorModel model, ExecuteResult result) {
            super.onFinish(model, result);
            if (listener != null) {
                listener.onFinish(result.code, result.message);
            }
            // The file at filePath is deleted after the listener is told, whatever the result
            // code. This also runs when there is no listener.
            FileUtils.deleteFile(model.filePath);
        }

        @Override
        public void onCancel(SailorModel model) {
            super.onCancel(model);
        }

        @Override
        public String getDownloadKey(SailorModel model) {
            // No download key is supplied for any model.
            return null;
        }

        @Override
        public Bundle filterExtras(Bundle extras, Set<String> innerKeys) {
            // Delegates to the outer object's filterExtras, which SailorDownloadCallback inherits,
            // so both objects filter extras the same way.
            return SailorDownloadCallback.this.filterExtras(extras, innerKeys);
        }

    };

}
