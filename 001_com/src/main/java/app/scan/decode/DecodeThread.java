package app.scan.decode;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.zxing.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Decodes the camera's preview frames off the main thread: a frame comes in as message
 * R.id.decode, the outcome goes back to the scan screen's handler as R.id.decode_succeeded
 * (obj = the zxing Result) or R.id.decode_failed. R.id.quit ends the thread.
 */
public class DecodeThread extends Thread {

    public static final String TAG = DecodeThread.class.getSimpleName();

    /**
     * Bits of the decode mode: one-dimensional barcodes, QR codes; neither bit reads every format.
     */
    private static final int BARCODE_MODE = 0x100;
    private static final int QRCODE_MODE = 0x200;

    public final CaptureActivity activity;
    public final MultiFormatReader reader = new MultiFormatReader();
    public final CountDownLatch handlerReady = new CountDownLatch(1);
    public Handler handler;

    public DecodeThread(CaptureActivity activity, int decodeMode) {
        this.activity = activity;
        Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        if ((decodeMode & BARCODE_MODE) != 0) {
            formats.addAll(EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13,
                    BarcodeFormat.EAN_8, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
                    BarcodeFormat.ITF, BarcodeFormat.CODABAR));
        }
        if ((decodeMode & QRCODE_MODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (!formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        reader.setHints(hints);
    }

    /**
     * The handler that takes frames; waits until the thread runs.
     */
    public Handler getHandler() {
        try {
            handlerReady.await();
        } catch (InterruptedException e) {
            LogUtil.D(TAG, e.toString());
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == R.id.decode) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == R.id.quit) {
                    Looper.myLooper().quit();
                }
            }
        };
        handlerReady.countDown();
        Looper.loop();
    }

    /**
     * Decodes one NV21 landscape frame of the given size within the scan screen's crop box.
     */
    public final void decode(byte[] data, int width, int height) {
        Result result = null;
        if (data != null && width > 0 && height > 0) {
            // The preview is shown turned by 90 degrees: turn the luminance plane the same way.
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            int frameWidth = height;
            int frameHeight = width;
            Rect crop = cropRect(frameWidth, frameHeight);
            try {
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, frameWidth, frameHeight,
                        crop.left, crop.top, crop.width(), crop.height(), false);
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
                // nothing readable in this frame
            } catch (RuntimeException e) {
                LogUtil.D(TAG, e.toString());
            } finally {
                reader.reset();
            }
        }
        Handler scanHandler = activity.getScanHandler();
        if (scanHandler == null) {
            return;
        }
        if (result != null) {
            Message.obtain(scanHandler, R.id.decode_succeeded, result).sendToTarget();
        } else {
            Message.obtain(scanHandler, R.id.decode_failed).sendToTarget();
        }
    }

    /**
     * The screen's scan box (given in portrait screen pixels) scaled to the turned frame; the whole
     * frame when there is no box yet.
     */
    public final Rect cropRect(int frameWidth, int frameHeight) {
        Rect full = new Rect(0, 0, frameWidth, frameHeight);
        Rect scanRect = activity.getScanRect();
        if (scanRect == null || activity.getCameraManager() == null) {
            return full;
        }
        Point screen = activity.getCameraManager().getScreenResolution();
        // portrait screen: width is the short side (y), height the long side (x)
        if (screen.x <= 0 || screen.y <= 0) {
            return full;
        }
        Rect crop = new Rect(scanRect.left * frameWidth / screen.y, scanRect.top * frameHeight / screen.x,
                scanRect.right * frameWidth / screen.y, scanRect.bottom * frameHeight / screen.x);
        if (crop.isEmpty() || !crop.intersect(full)) {
            return full;
        }
        return crop;
    }
}
