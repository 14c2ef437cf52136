/*
 * Opens the media picker in three preset configurations. openPicker takes one image with a square
 * crop and a 120 by 120 output and hands the resulting path strings to an ImagePickCallback.
 * openCropPicker lets the caller set the count and output size and passes the results straight to
 * the given LoadCallback. openCropPickerSimple opens all media types with a size limit. Each
 * method builds a chain from MediaPicker.create and ends it with forResult, which receives the
 * outcome.
 */
package app.targeting;

import android.app.Activity;

import com.baidu.picture.lib.entity.LocalMedia;

import java.util.List;

import engine.ImageEngineProvider;
import mime.MimeTypes;
import picker.MediaPicker;
import picture.callback.LoadCallback;

/**
 * <p/>
 * 图片裁剪
 */
public class ImagePickerLauncher {

    /**
     * Receives the paths of the picked images; openPicker calls it only with a non-empty array.
     */
    public interface ImagePickCallback {
        public void onPicked(String[] uris);
    }

    public static void openPicker(Activity act, final ImagePickCallback callback) {
        MediaPicker.create(act)
                .openGallery(MimeTypes.imageType())
                .setShowCamera(false)
                .setImageEngine(ImageEngineProvider.getInstance())
                .setCropAspectRatio(1, 1)
                .setCropCompressSize(100)
                .setCropOutputSize(120, 120)
                .setMaxSelectCount(1)
                .setMinSelectCount(1)
                .setCropEnabled(true)
                .setSelectionMode(1)
                .setCompressEnabled(false)
                .setClickSoundEnabled(true)
                .setCropFrameDraggable(true)
                .setCircleCrop(false)
                .setMinCompressSize(10f)
                .setDarkModeEnabled(true)
                .forResult(new LoadCallback<LocalMedia>() {
                    @Override
                    public void onSuccess(List<LocalMedia> medias) {
                        // A null or empty result and a cancellation never reach callback, so the
                        // caller gets no signal in those cases.
                        if (medias != null && medias.size() > 0) {
                            String[] paths = new String[medias.size()];
                            for (int i = 0; i < medias.size(); i++) {
                                paths[i] = medias.get(i).e();
                            }
                            if (callback != null) {
                                callback.onPicked(paths);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * The aspect ratio and the output size both take outputWidth and outputHeight, so the crop
     * frame has the same shape as the output. Selection here allows from one up to maxCount items.
     */
    public static void openCropPicker(Activity act, int maxCount, int outputWidth, int outputHeight, LoadCallback<LocalMedia> callback) {
        MediaPicker.create(act)
                .openGallery(MimeTypes.imageType())
                .setImageEngine(ImageEngineProvider.getInstance())
                .setCropAspectRatio(outputWidth, outputHeight)
                .setAspectRatioPreset(1)
                .setMinCropInputSize(30)
                .setCropCompressSize(200)
                .setCropOutputSize(outputWidth, outputHeight)
                .setMaxSelectCount(maxCount)
                .setMinSelectCount(1)
                .setImageSpanCount(3)
                .setSelectCountMode(1)
                .setCropEnabled(true)
                .setSelectionMode(2)
                .setCompressEnabled(false)
                .setClickSoundEnabled(true)
                .setCropFrameDraggable(true)
                .setCircleCrop(true)
                .setCompressQuality(85)
                .setCropQuality(85)
                .setMinCompressSize(10f)
                .setDarkModeEnabled(true)
                .forResult(callback);
    }

    /**
     * maxCount goes to setImageSpanCount, and this chain sets no maximum selection count. maxSize
     * is passed to setMaxSize.
     */
    public static void openCropPickerSimple(Activity act, int maxCount, int maxSize, LoadCallback<LocalMedia> callback) {
        MediaPicker.create(act)
                .openGallery(MimeTypes.allMediaType())
                .setImageEngine(ImageEngineProvider.getInstance())
                .setMaxSize(maxSize)
                .setAspectRatioPreset(3)
                .setImageSpanCount(maxCount)
                .setSelectCountMode(1)
                .setCropEnabled(true)
                .setSelectionMode(2)
                .setCompressEnabled(false)
                .setClickSoundEnabled(true)
                .setMinCompressSize(500f)
                .setDarkModeEnabled(true)
                .forResult(callback);
    }
}
