/*
 * Builds a one-shot request for picking images or videos and delivers LocalMedia results to a
 * LoadCallback. Callers chain create, the setters and then forResult. forResult turns the fields
 * into a GET_CONTENT intent and adds a headless ResultFragment that holds this picker and the
 * callback. The fragment launches the picker in onCreate and gathers the returned URIs in
 * onActivityResult. It then runs load on a new thread and posts finish back to the main thread.
 * load reads the fields only then, so setters called after forResult still take effect.
 */
package picker;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.picture.lib.config.PictureSelectionConfig;
import com.baidu.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import engine.ImageEngineProvider;
import mime.MimeTypes;
import picture.callback.LoadCallback;

/**
 * The picture selector's gallery picker. It opens the system document picker, so the gallery-UI
 * options (camera tile, grid span, click sound, dark mode, draggable crop frame, ratio presets)
 * have nothing to act on. Picked files are copied into the app cache; with crop on, images are cut
 * to the aspect ratio from the centre, scaled to the output size and saved at the crop quality;
 * with compression on, a picked image larger than the minimum compress size is saved again as JPEG
 * at the compress quality. The result comes back on the main thread.
 */
public class MediaPicker {
    /**
     * At most one result fragment per activity: forResult removes any earlier fragment under this
     * tag before adding its own.
     */
    private static final String FRAGMENT_TAG = "media_picker_result";
    private static final int REQUEST_CODE = 0x5a1;

    private final Activity activity;
    private int mimeType = MimeTypes.TYPE_ALL;
    /**
     * Caps how many picked items load keeps; with a value of 1 or less, multi-select is not
     * offered.
     */
    private int maxSelectCount = 9;
    /**
     * Fewer picked URIs than this, or none at all, ends in onCancel; for example, a minimum of 3
     * with 2 picked cancels.
     */
    private int minSelectCount = 0;
    /**
     * Only 2 turns on EXTRA_ALLOW_MULTIPLE; any other value asks for a single item.
     */
    private int selectionMode = 2;
    private boolean cropEnabled;
    /**
     * The ratio applies only when both parts are positive; otherwise crop keeps the whole image.
     */
    private int aspectX;
    private int aspectY;
    /**
     * Scaling applies only when both are positive, and the image is stretched to exactly this size
     * whatever the ratio.
     */
    private int outputWidth;
    private int outputHeight;
    private int cropQuality = 90;
    private boolean compressEnabled;
    private int compressQuality = 80;
    /**
     * In units of 1024 bytes; the default of 0 lets compression cover any non-empty image, and 100
     * means files over 102400 bytes.
     */
    private float minCompressKb;

    private MediaPicker(Activity activity) {
        this.activity = activity;
    }

    public static MediaPicker create(Activity activity) {
        return new MediaPicker(activity);
    }

    /**
     * Only MimeTypes.TYPE_IMAGE limits the picker to images; every other value asks for images and
     * videos.
     */
    public MediaPicker openGallery(int mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public MediaPicker setImageEngine(ImageEngineProvider engine) {
        // The engine is stored in a static field of PictureSelectionConfig, not in this picker, so
        // it stays set after the picker is gone.
        PictureSelectionConfig.Ug = engine;
        return this;
    }

    /**
     * Returns this unchanged so a chain of setter calls keeps working; the same holds for the
     * other setters with empty bodies.
     */
    public MediaPicker setShowCamera(boolean show) {
        return this;
    }

    public MediaPicker setCropAspectRatio(int x, int y) {
        this.aspectX = x;
        this.aspectY = y;
        return this;
    }

    public MediaPicker setCropCompressSize(int size) {
        return this;
    }

    public MediaPicker setCropOutputSize(int width, int height) {
        this.outputWidth = width;
        this.outputHeight = height;
        return this;
    }

    public MediaPicker setMaxSelectCount(int count) {
        this.maxSelectCount = count;
        return this;
    }

    public MediaPicker setMinSelectCount(int count) {
        this.minSelectCount = count;
        return this;
    }

    public MediaPicker setCropEnabled(boolean enabled) {
        this.cropEnabled = enabled;
        return this;
    }

    /**
     * 1 单选，2 多选
     */
    public MediaPicker setSelectionMode(int mode) {
        this.selectionMode = mode;
        return this;
    }

    public MediaPicker setCompressEnabled(boolean enabled) {
        this.compressEnabled = enabled;
        return this;
    }

    public MediaPicker setClickSoundEnabled(boolean enabled) {
        return this;
    }

    public MediaPicker setCropFrameDraggable(boolean draggable) {
        return this;
    }

    /**
     * The circle is the crop frame's overlay, which the system picker has no screen to draw; the
     * cut image stays the rectangle of the aspect ratio and output size, as the creatives need.
     */
    public MediaPicker setCircleCrop(boolean circle) {
        return this;
    }

    public MediaPicker setMinCompressSize(float kb) {
        this.minCompressKb = kb;
        return this;
    }

    public MediaPicker setDarkModeEnabled(boolean enabled) {
        return this;
    }

    public MediaPicker setAspectRatioPreset(int preset) {
        return this;
    }

    public MediaPicker setMinCropInputSize(int size) {
        return this;
    }

    public MediaPicker setImageSpanCount(int count) {
        return this;
    }

    public MediaPicker setSelectCountMode(int mode) {
        return this;
    }

    public MediaPicker setCompressQuality(int quality) {
        this.compressQuality = quality;
        return this;
    }

    public MediaPicker setCropQuality(int quality) {
        this.cropQuality = quality;
        return this;
    }

    /**
     * Its one caller (ImagePickerLauncher.openCropPickerSimple) hands on the creative's picker type
     * here (1 a landscape, 2 a portrait video), not a size in bytes, so there is no cap to apply;
     * the creative screens check the picked media's size themselves.
     */
    public MediaPicker setMaxSize(int maxSize) {
        return this;
    }

    /**
     * 打开系统选择器；选中后回调 onSuccess，取消或少于最少张数时回调 onCancel
     */
    public void forResult(LoadCallback<LocalMedia> callback) {
        // Returns without calling the callback when there is no live activity, so the caller gets
        // neither onSuccess nor onCancel.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (mimeType == MimeTypes.TYPE_IMAGE) {
            intent.setType("image/*");
        } else {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == 2 && maxSelectCount > 1);

        FragmentManager fm = activity.getFragmentManager();
        Fragment old = fm.findFragmentByTag(FRAGMENT_TAG);
        if (old != null) {
            fm.beginTransaction().remove(old).commitAllowingStateLoss();
        }
        // The fields are set directly, not as arguments, so a fragment the system re-creates after
        // process death has them null and removes itself.
        ResultFragment fragment = new ResultFragment();
        fragment.picker = this;
        fragment.callback = callback;
        fragment.pickIntent = intent;
        // Adding the fragment runs its onCreate, which starts the picker, so the result comes back
        // to this fragment.
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * 接收系统选择器结果的无界面 Fragment
     */
    public static class ResultFragment extends Fragment {
        MediaPicker picker;
        LoadCallback<LocalMedia> callback;
        Intent pickIntent;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (pickIntent == null) {
                // Re-created by the system without its picker: nothing to deliver.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            try {
                // Started from the fragment so the result reaches its onActivityResult; if no app
                // handles the intent, the exception ends in onCancel.
                startActivityForResult(pickIntent, REQUEST_CODE);
            } catch (Exception e) {
                finish(null);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            final List<Uri> uris = new ArrayList<Uri>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Several picks arrive as ClipData and a single one through getData; a cancelled
                // pick leaves the list empty.
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
            }
            // Math.max makes at least one item required even when the minimum is 0.
            if (picker == null || uris.size() < Math.max(1, picker.minSelectCount)) {
                finish(null);
                return;
            }
            final Context context = getActivity().getApplicationContext();
            final MediaPicker p = picker;
            // Copying, decoding and encoding are file and image work, so they run off the main
            // thread, and finish is posted back to the main looper.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final List<LocalMedia> medias = p.load(context, uris);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            finish(medias);
                        }
                    });
                }
            }).start();
        }

        private void finish(List<LocalMedia> medias) {
            // The callback is cleared before use, so a second finish delivers nothing and each
            // request is answered at most once.
            LoadCallback<LocalMedia> cb = callback;
            callback = null;
            if (isAdded()) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (cb == null) {
                return;
            }
            // An empty list, for example when every copy failed, is reported as onCancel rather
            // than as an empty success.
            if (medias == null || medias.isEmpty()) {
                cb.onCancel();
            } else {
                cb.onSuccess(medias);
            }
        }
    }

    List<LocalMedia> load(Context context, List<Uri> uris) {
        List<LocalMedia> medias = new ArrayList<LocalMedia>();
        File dir = new File(context.getCacheDir(), "media_picker");
        dir.mkdirs();
        ContentResolver resolver = context.getContentResolver();
        for (Uri uri : uris) {
            // Only kept items count toward the cap; for example, a maximum of 2 with 3 picked
            // keeps the first two that copy.
            if (medias.size() >= maxSelectCount) {
                break;
            }
            String type = resolver.getType(uri);
            // Any type that is not video/, including an unknown type, is handled as an image and
            // gets a .jpg name.
            boolean video = type != null && type.startsWith("video/");
            // The millisecond time plus the count of kept items keeps the names of kept files
            // distinct within one run.
            File copy = new File(dir, System.currentTimeMillis() + "_" + medias.size() + (video ? ".mp4" : ".jpg"));
            if (!copy(resolver, uri, copy)) {
                continue;
            }
            LocalMedia media = new LocalMedia();
            media.T(copy.getAbsolutePath());
            media.A(copy.getAbsolutePath());
            try {
                // parseId throws for a URI whose last segment is not a number, and 0 is passed
                // instead.
                media.L(ContentUris.parseId(uri));
            } catch (Exception e) {
                media.L(0);
            }
            media.size = copy.length();
            if (video) {
                readVideo(copy, new File(dir, copy.getName() + ".cover.jpg"), media);
            } else {
                if (cropEnabled) {
                    File cut = new File(dir, copy.getName() + ".cut.jpg");
                    // When crop fails, the path of the uncut copy is passed instead.
                    media.H(crop(copy, cut) ? cut.getAbsolutePath() : copy.getAbsolutePath());
                }
                // Compression starts from the uncut copy, not the cropped file; if the save fails,
                // the earlier value passed to T stays.
                if (compressEnabled && copy.length() > minCompressKb * 1024) {
                    File small = new File(dir, copy.getName() + ".small.jpg");
                    if (save(BitmapFactory.decodeFile(copy.getAbsolutePath()), small, compressQuality)) {
                        media.T(small.getAbsolutePath());
                    }
                }
            }
            medias.add(media);
        }
        return medias;
    }

    /**
     * Copies the stream to the file in 8 KB chunks and returns false on any failure, with both
     * streams closed in finally; an empty source still gives true and an empty file.
     */
    private static boolean copy(ContentResolver resolver, Uri uri, File to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = resolver.openInputStream(uri);
            if (in == null) {
                return false;
            }
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 按宽高比从中间裁剪，再缩放到输出尺寸（未设置时不缩放），按裁剪质量保存为 JPEG
     */
    private boolean crop(File from, File to) {
        Bitmap source = BitmapFactory.decodeFile(from.getAbsolutePath());
        if (source == null) {
            return false;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int cutWidth = width;
        int cutHeight = height;
        // Long products avoid int overflow when comparing ratios. For example, 4000x3000 at 1:1
        // gives 4000 > 3000, so cutWidth is 3000 and the cut starts at x 500. 1000x1000 at 16:9
        // gives 9000 < 16000, so cutHeight is 562 and the cut starts at y 219.
        if (aspectX > 0 && aspectY > 0) {
            if ((long) width * aspectY > (long) height * aspectX) {
                cutWidth = (int) ((long) height * aspectX / aspectY);
            } else {
                cutHeight = (int) ((long) width * aspectY / aspectX);
            }
        }
        // Math.max keeps each side at least 1 pixel when an extreme ratio rounds it down to 0.
        Bitmap result = Bitmap.createBitmap(source, (width - cutWidth) / 2, (height - cutHeight) / 2,
                Math.max(1, cutWidth), Math.max(1, cutHeight));
        if (outputWidth > 0 && outputHeight > 0) {
            result = Bitmap.createScaledBitmap(result, outputWidth, outputHeight, true);
        }
        return save(result, to, cropQuality);
    }

    /** Saves the image as JPEG at the quality; false for no image or a failed write. */
    private static boolean save(Bitmap image, File to, int quality) {
        if (image == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(to);
            return image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 视频时长（毫秒）与首帧封面
     */
    private static void readVideo(File video, File cover, LocalMedia media) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration text in milliseconds becomes a long, or 0 when absent; a non-numeric
            // value throws and is swallowed.
            media.I(duration == null ? 0 : Long.parseLong(duration));
            // getFrameAtTime with no time lets the retriever choose the frame; the cover is
            // written at a fixed quality of 90 and passed on only when a frame exists.
            Bitmap frame = retriever.getFrameAtTime();
            if (frame != null) {
                OutputStream out = new FileOutputStream(cover);
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                media.X(cover.getAbsolutePath());
            }
        } catch (Exception ignored) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
