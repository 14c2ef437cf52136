/*
 * Captures a long screenshot of a WebView by scrolling it one screen at a time, then stitches the
 * frames and adds a logo, a guide bar and a footer. startCapture measures the page and posts a
 * scroll request to the main-thread handler. After each scroll the main handler waits
 * SCROLL_DELAY_MS and wakes the worker thread, whose FrameCollector grabs the screen, stores it in
 * bitmaps and asks for the next offset or for MSG_GENERATE. Every ending message quits the worker
 * looper and restores the original scroll position; generation then stitches and composes the
 * image on a background task and reports through CaptureCallback. The Builder doubles as shared
 * state: measurePage writes the page geometry into it and the later steps read it from there.
 */
package app.talretia;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.R;
import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.webkit.sdk.WebView;

import toast.FavorToastBuilder;

import config.BuildFlags;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.document.util.ApiLevel;
import app.document.util.BackgroundTasks;
import app.document.util.MediaSaver;
import app.document.util.ScreenUtils;
import app.document.util.ThreadUtils;

import app.facade.SwanAppServices;

import controller.AppController;

import text.StringUtils2;

import runtime.SwanAppRuntime;

import permission.PermissionCallback;
import permission.PermissionRequester;

import log.SwanLog;

import image.ImageCache;

import node.ResultCallback;

import response.SwanResponse;

/**
 * 保存长屏
 */
public class TalreTiaCapture {

    public static final String TAG = "CaptureTalreTia";
    public static final int MSG_SET_HEIGHT = 0;                // 移动 webView 到指定高度
    public static final int MSG_GENERATE = 1;                  // handler 生成长图消息
    public static final int MSG_TOO_LARGE = 2;                 // handler 截屏太大消息
    /**
     * Counted from Builder creation (startTime), not from startCapture; a frame taken after this
     * much time ends the capture with the too-large failure.
     */
    public static final long CAPTURE_TIMEOUT_MS = 6000L;       // 截屏超时限制(单位：ms)
    public static final long SCROLL_DELAY_MS = 300L;           // 移动 webView 到指定高度后的延时(单位：ms)
    public static final int FOOTER_HEIGHT_DP = 85;             // 底部信息栏的高度(单位：dp)
    public static final int GUIDE_HEIGHT_DP = 65;              // 引导文本的高度(单位：dp)
    public static final int GUIDE_TEXT_SIZE_DP = 18;           // 引导文本大小(单位：dp)
    public static final int MARGIN_DP = 18;                    // logo 左边距(单位：dp)
    public static final int WATERMARK_TOP_DP = 24;             // logo 距顶部距离(单位：dp)
    /**
     * Bundle key that carries the scroll offset in pixels for MSG_SET_HEIGHT.
     */
    public static final String HEIGHT_KEY = "height";
    public static final String THREAD_NAME = "ScreenThreadHandler";    // 截屏后台线程名字
    public static final String GENERATE_TASK_NAME = "genTalreTiaBitmap";    // 生成长屏图片任务名字
    public static final boolean DEBUG = BuildFlags.DEBUG;
    public final Context context;
    public final WebView webView;
    public final CaptureCallback callback;
    /**
     * The Builder that created this instance; besides the options it holds the geometry that
     * measurePage writes and the stitching step reads.
     */
    public final Builder params;

    // 本次需要截取的屏数
    public int screenCount;
    /**
     * Bound to the main looper: it scrolls the WebView and handles the generate, too-large and
     * unknown messages.
     */
    public Handler mainHandler;
    /**
     * Bound to this instance's own HandlerThread, whose looper is quit by every ending message;
     * FrameCollector handles its messages.
     */
    public Handler workHandler;
    /**
     * Frames in capture order; appended on the worker thread and read by stitchBitmaps once
     * MSG_GENERATE has been handled.
     */
    public final List<Bitmap> bitmaps;

    /**
     * Collects capture options; its public geometry fields stay at zero until measurePage fills
     * them in.
     */
    public static final class Builder {
        public final Context context;
        public String logoPath;
        public String bannerPath;
        public int measuredHeight = 0;
        public int remainingHeight = 0;
        public int scrollCount = 0;
        public int screenHeight = 0;
        public int viewWidth = 0;
        public WebView webView;
        public CaptureCallback callback;
        /**
         * Upper limit on the number of screens captured; measurePage takes the smaller of this and
         * scrollCount.
         */
        public int pageHeight;
        /**
         * When true, frames are stacked whole; when false, the topGap rows at the top of each
         * frame are cut away as repeated content.
         */
        public boolean fullPage;
        /**
         * Set by measurePage when the screen limit stops short of the whole page; the guide bar
         * then fades over the image bottom instead of being appended.
         */
        public boolean guideAtTop;
        /**
         * Set once, in the constructor; CAPTURE_TIMEOUT_MS is measured from this moment.
         */
        public final long startTime;
        /**
         * Extra pixels added to each scroll step: screen n is requested at n * (screenHeight +
         * gap).
         */
        public int gap;
        /**
         * Scroll position restored when the capture ends, on success and on failure alike.
         */
        public int originalScrollY;

        public Builder(Context context) {
            this.context = context;
            startTime = System.currentTimeMillis();
        }

        public Builder setCallback(CaptureCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder gap(int gap) {
            this.gap = gap;
            return this;
        }

        public Builder fullPage(boolean fullPage) {
            this.fullPage = fullPage;
            return this;
        }

        public Builder logoPath(String logoPath) {
            this.logoPath = logoPath;
            return this;
        }

        public Builder bannerPath(String bannerPath) {
            this.bannerPath = bannerPath;
            return this;
        }

        public TalreTiaCapture build() {
            return new TalreTiaCapture(this);
        }

        public Builder pageHeight(int pageHeight) {
            this.pageHeight = pageHeight;
            return this;
        }

        public Builder webView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public Builder originalScrollY(int originalScrollY) {
            this.originalScrollY = originalScrollY;
            return this;
        }
    }

    /**
     * 由 Builder 创建实例
     */
    public TalreTiaCapture(Builder builder) {
        this.params = builder;
        this.webView = builder.webView;
        this.context = builder.context;
        this.callback = builder.callback;
        bitmaps = new ArrayList<>();
        // Starts the worker HandlerThread, which stays alive until an ending message quits its
        // looper.
        initHandlers();
    }


    /**
     * 保存图片文件到本地
     */
    public static File savePng(Bitmap bitmap, File file) {
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(compressFormat, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
            // Null tells the caller the write failed; on success the same file object is returned.
            return null;
        }
        return file;
    }


    /**
     * 保存文件需要权限判断
     */
    public static void saveWithPermission(final File file, final ResultCallback<SwanResponse> callback) {
        // Without a current activity the method returns early and the callback is never invoked.
        final Context activity = SwanAppRuntime.getInstance().getActivity();
        if (activity == null) {
            return;
        }
        // Before Android 6.0 storage permission is granted at install time, so the file is saved
        // directly.
        if (!ApiLevel.isMarshmallowOrLater()) {
            saveToAlbum(activity, file, callback);
        } else {
            String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            // 7204 is the request code handed to the requester; on denial the caller receives code
            // 10005 with the requester's message.
            PermissionRequester.request(permission, new String[]{permission},
                    7204, activity,
                    new PermissionCallback() {
                        @Override
                        public void onGranted(String permission) {
                            saveToAlbum(activity, file, callback);
                        }

                        @Override
                        public void onDenied(int requestCode, String errorMsg) {
                            SwanLog.i(TAG, errorMsg);
                            callback.onResult(new SwanResponse(10005, errorMsg));
                        }
                    });
        }
    }

    public static void saveToAlbum(final Context context, File file, final ResultCallback<SwanResponse> callback) {
        // The callback gets 0 on success and 1001 on failure, on the calling thread and before the
        // toast is posted.
        boolean isSaved = MediaSaver.save(context, file);
        final int errCode = isSaved ? 0 : 1001;
        final String resultMsg = isSaved ? "已保存至相册" : "图片保存失败，请重试";
        SwanLog.i(TAG, resultMsg);
        callback.onResult(new SwanResponse(errCode, resultMsg));
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The message is passed through StringUtils2.truncate with a limit of 14 before it
                // is shown.
                String realMsg = StringUtils2.truncate(resultMsg, 14);
                FavorToastBuilder.create(context, realMsg)
                        .setDuration(1)
                        .setCancelable(true)
                        .show();
            }
        });
        // Only a successful save clears the "mapp_images" entry of the shared image cache.
        if (isSaved) {
            ImageCache.INSTANCE.clear("mapp_images");
        }
    }

    /**
     * 画 logo 到长屏截图中
     */
    @NonNull
    public final Bitmap drawLogo(Bitmap screenshot) {
        // Draws onto the given bitmap in place, so it must be mutable, as the one from
        // stitchBitmaps is; an empty path or an undecodable file leaves it untouched.
        if (TextUtils.isEmpty(params.logoPath)) {
            return screenshot;
        }
        Bitmap logoBitmap = BitmapFactory.decodeFile(params.logoPath);
        if (logoBitmap == null) {
            return screenshot;
        }
        // The logo's top-left corner is placed MARGIN_DP from the left and WATERMARK_TOP_DP from
        // the top, both converted to pixels.
        final int margin = ScreenUtils.dpToPx(MARGIN_DP);
        final int markTextTop = ScreenUtils.dpToPx(WATERMARK_TOP_DP);
        final int left = margin;
        final int top = markTextTop;
        new Canvas(screenshot).drawBitmap(logoBitmap, left, top, null);
        return screenshot;
    }

    /**
     * 创建底部信息栏
     */
    public final Bitmap createFooter(int width) {
        //
        // |------------------------------|
        // |       user banner  QR code   |
        // |------------------------------|
        //
        final int height = ScreenUtils.dpToPx(FOOTER_HEIGHT_DP);
        // RGB_565 has no alpha channel, so the footer is fully opaque over the share-bar color.
        Bitmap footer = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        footer.eraseColor(context.getResources().getColor(R.color.swan_app_share_bar));
        Canvas canvas = new Canvas(footer);

        // The bundled share logo is the default left image and also sets the target height for a
        // custom banner.
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.swan_app_share_logo);
        if (params.bannerPath != null && !params.bannerPath.equals("defaultBanner")) {
            Bitmap bannerBitmap = BitmapFactory.decodeFile(params.bannerPath);
            if (bannerBitmap != null) {
                int bitmapWidth = bannerBitmap.getWidth();
                int bitmapHeight = bannerBitmap.getHeight();
                // 按默认 logo 的高度缩放 banner
                float ratio = logoBitmap.getHeight() / (float) bitmapHeight;
                // The banner is scaled uniformly so its height matches the logo: a 300 px banner
                // with a 150 px logo gives ratio 0.5; at exactly 1 the decoded banner is used as
                // it is.
                if (ratio != 1) {
                    Matrix matrix = new Matrix();
                    matrix.preScale(ratio, ratio);
                    logoBitmap = Bitmap.createBitmap(bannerBitmap, 0, 0, bitmapWidth,
                            bitmapHeight, matrix, true);
                } else {
                    logoBitmap = bannerBitmap;
                }
            }
        }
        // The QR code is taken from ShareAssets.qrCode, then ShareAssets.qrCodeFallback, then the
        // bundled resource.
        Bitmap qrCodeBitmap = ShareAssets.qrCode;
        if (qrCodeBitmap == null) {
            qrCodeBitmap = ShareAssets.qrCodeFallback;
            if (qrCodeBitmap == null) {
                qrCodeBitmap = BitmapFactory.decodeResource(
                        SwanAppServices.getApplication().getResources(),
                        R.drawable.swan_app_share_qrcode);
            }
        }
        // If no QR code could be obtained the footer is dropped and null is returned; composeImage
        // then adds no footer height.
        if (qrCodeBitmap != null) {
            // Logo sits 14 dp from the left edge, centered vertically.
            canvas.drawBitmap(logoBitmap, ScreenUtils.dpToPx(14),
                    (height - logoBitmap.getHeight()) / 2, null);
            // The QR code's right margin equals its top margin, so it is inset evenly from top,
            // bottom and right: a 255 px bar and a 195 px code give a margin of 30.
            final float margin = ((height - qrCodeBitmap.getHeight()) / 2);
            canvas.drawBitmap(qrCodeBitmap, width - qrCodeBitmap.getWidth() - margin,
                    margin, null);
            return footer;
        }
        return null;
    }

    /**
     * 创建高度为 GUIDE_HEIGHT_DP 的引导条形图
     */
    @NonNull
    public final Bitmap createGuideBar(int width) {
        final int height = ScreenUtils.dpToPx(GUIDE_HEIGHT_DP);
        Bitmap guide = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        guide.eraseColor(Color.WHITE);
        if (params.guideAtTop) { // 页面未截全时引导条叠加在截图上，透明度自上而下渐变
            // Each row's alpha rises linearly: percent starts at 50 and gains 50/height before
            // each row is written, so row r gets 50 + (r+1)*50/height percent and the last row
            // reaches 100, alpha 255. With height 200 the first row is 50.25 percent, alpha 128.
            int[] pixels = new int[width * height];
            guide.getPixels(pixels, 0, width, 0, 0, width, height);
            float alpha = 127.5f;
            float percent = 50f;
            float stepLength = 50f / height;
            for (int i = 0; i < pixels.length; i++) {
                if (i % width == 0) {
                    percent += stepLength;
                    alpha = 255f * percent / 100f;
                }
                // Keeps the white RGB bits and replaces only the alpha byte.
                pixels[i] = (((int) alpha) << 24) | (pixels[i] & 0x00ffffff);
            }
            guide = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            // A bitmap built from a pixel array is immutable, and the Canvas below needs a mutable
            // one, hence the copy.
            guide = guide.copy(Bitmap.Config.ARGB_8888, true);
        }
        Canvas canvas = new Canvas(guide);
        Paint paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.swan_app_share_guide_text));
        paint.setTextSize(ScreenUtils.dpToPx(GUIDE_TEXT_SIZE_DP));
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
        // Baseline that centers the text vertically: half the bar height (integer division) plus
        // half the font height minus the descent below the baseline.
        float y = height / 2 + (fontTotalHeight / 2 - fontMetrics.bottom);
        canvas.drawText(context.getResources().getString(R.string.swan_app_share_guide_content), width / 2.0F, y, paint);
        return guide;
    }

    /**
     * 合成图像
     */
    public final Bitmap composeImage(Bitmap screenshot) {
        // Null in, null out: stitchBitmaps returns null when no frames were collected, and the
        // generate task reports that as a decode error.
        if (screenshot == null) {
            return null;
        }
        // 默认左上角原点
        Bitmap picture = drawLogo(screenshot);
        int pictureWidth = picture.getWidth();
        int pictureHeight = picture.getHeight();
        Bitmap guideBitmap = createGuideBar(pictureWidth);
        Bitmap footerBitmap = createFooter(pictureWidth);
        // A missing footer counts as zero height.
        int footerHeight = footerBitmap == null ? 0 : footerBitmap.getHeight();
        // With guideAtTop the guide bar covers the last rows of the picture and only the footer
        // adds height; otherwise both are appended. Picture 2300, guide 195, footer 255 gives 2750
        // with the guide at 2300 and footer at 2495, or 2555 with the guide at 2105 and footer at
        // 2300.
        int totalHeight = params.guideAtTop ? pictureHeight + footerHeight :
                pictureHeight + guideBitmap.getHeight() + footerHeight;
        // From here pictureHeight is the row where the guide bar starts, not the picture's own
        // height.
        if (params.guideAtTop) {
            pictureHeight -= guideBitmap.getHeight();
        }
        if (totalHeight > 0 && pictureWidth > 0) {
            // RGB_565 drops alpha, so the faded guide bar is blended over the screenshot as it is
            // drawn and the result is opaque.
            Bitmap composeResult = Bitmap.createBitmap(pictureWidth, totalHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(composeResult);
            canvas.drawBitmap(picture, 0, 0, null);
            canvas.drawBitmap(guideBitmap, 0, pictureHeight, null);
            if (footerBitmap != null) {
                canvas.drawBitmap(footerBitmap, 0, pictureHeight + guideBitmap.getHeight(), null);
            }
            return composeResult;
        }
        // With a non-positive size no canvas is made and the logo-marked picture is returned
        // without guide or footer.
        return picture;
    }

    /**
     * 初始化Handler
     */
    public final void initHandlers() {
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                Bundle bundle = msg.getData();
                switch (msg.what) {
                    case MSG_SET_HEIGHT:
                        // Message.getData creates an empty Bundle when none was set, so a missing
                        // height reads as 0; the else branch is reached when webView is null.
                        if (bundle != null && webView != null) {
                            int height = bundle.getInt(HEIGHT_KEY);
                            webView.setScrollY(height);
                            // The delay gives the WebView time to redraw at the new offset before
                            // the worker grabs the screen.
                            workHandler.sendEmptyMessageDelayed(MSG_SET_HEIGHT, SCROLL_DELAY_MS);
                        } else {
                            // Quitting the worker looper ends the frame loop; no further frames
                            // are taken.
                            workHandler.getLooper().quit();
                            callback.onFailure(new SwanResponse(1001,
                                    "height params invalid or null webview"));
                        }
                        break;
                    case MSG_GENERATE:
                        // All frames are in, so the worker looper is quit and the scroll position
                        // restored before stitching starts.
                        workHandler.getLooper().quit();
                        // restore to original scrollY
                        if (webView != null) {
                            webView.setScrollY(params.originalScrollY);
                        }
                        // Stitching and composing run off the main thread under
                        // GENERATE_TASK_NAME, and the callback is invoked from inside that task.
                        BackgroundTasks.execute(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap result = composeImage(stitchBitmaps(bitmaps));
                                if (result != null) {
                                    callback.onSuccess(result);
                                } else {
                                    callback.onFailure(new SwanResponse(1001, "ScreenShot decode error"));
                                }
                            }
                        }, GENERATE_TASK_NAME);
                        break;
                    case MSG_TOO_LARGE:
                        workHandler.getLooper().quit();
                        // restore to original scrollY
                        if (webView != null) {
                            webView.setScrollY(params.originalScrollY);
                        }
                        callback.onFailure(new SwanResponse(1001, "ScreenShot image too large"));
                        break;
                    // Any other message code ends the capture the same way as an error.
                    default:
                        workHandler.getLooper().quit();
                        // restore to original scrollY
                        if (webView != null) {
                            webView.setScrollY(params.originalScrollY);
                        }
                        callback.onFailure(new SwanResponse(1001, "invalid handler msg: fail to capture long screen"));
                }
            }
        };
        HandlerThread handlerThread = new HandlerThread(THREAD_NAME);
        FrameCollector frameCollector = new FrameCollector();
        // start must come before getLooper, which returns null for a thread that is not running.
        handlerThread.start();
        // The worker handler runs FrameCollector on the new thread, so screen grabs happen off the
        // main thread.
        workHandler = new Handler(handlerThread.getLooper(), frameCollector);
    }

    /**
     * 测量
     *
     * @return true=成功，false=失败
     */
    public boolean measurePage(int tryTimes) {
        // Returns false, which callers turn into the too-large failure, when webView is null or
        // its laid-out height is 0.
        if (webView == null) {
            return false;
        }
        // Width and screenHeight come from the laid-out size, while measuredHeight comes from this
        // unconstrained measure and is used as the full content height.
        webView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        params.viewWidth = webView.getWidth();
        params.screenHeight = webView.getHeight();
        if (params.screenHeight == 0) {
            return false;
        }
        params.measuredHeight = webView.getMeasuredHeight();
        // scrollCount is the ceiling of measuredHeight / screenHeight: 2500 / 1000 gives 2 with
        // 500 left over, so 3 screens, the last one adding only remainingHeight = 500 rows.
        params.scrollCount = params.measuredHeight / params.screenHeight;
        params.remainingHeight = params.measuredHeight - params.screenHeight * params.scrollCount;
        if (params.remainingHeight > 0) {
            params.scrollCount += 1;
        }
        // pageHeight caps the screen count: with pageHeight 2 the example above captures 2 of 3
        // screens and guideAtTop becomes true.
        screenCount = Math.min(params.scrollCount, params.pageHeight);
        params.guideAtTop = screenCount < params.scrollCount;
        if (DEBUG) {
            Log.d(TAG, String.format("=============== 第%s次测量结果 ===============", tryTimes));
            Log.d(TAG, "屏幕高度：" + params.screenHeight);
            Log.d(TAG, "页面剩余高度：" + params.remainingHeight);
            Log.d(TAG, "页面最多滚动次数：" + params.scrollCount);
            Log.d(TAG, "页面高度：" + params.measuredHeight);
        }
        return true;
    }

    /**
     * 以最大滚动次数为基准,合成Bitmap
     */
    public final Bitmap stitchBitmaps(List<Bitmap> bitmaps) {
        // An empty list gives null, which composeImage passes through as a failure.
        if (bitmaps.size() <= 0) {
            return null;
        }
        final int statusBarHeight = ScreenUtils.getStatusBarHeight();
        SwanAppBaseFragment fragment = AppController.getInstance().getCurrentFragment();
        int navigationBarHeight = 0;
        if (fragment != null) {
            View view = fragment.getContentView();
            if (view != null) {
                navigationBarHeight = view.getHeight();
            }
        }
        int width = params.viewWidth;
        // topGap is the status bar height plus the current fragment's content view height;
        // adaptive mode removes this many rows from each frame as overlap.
        final int topGap = statusBarHeight + navigationBarHeight;
        int height;
        // A whole-page capture uses measuredHeight, less one topGap per frame after the first in
        // adaptive mode; a capped one uses screenCount full screens, less one topGap per frame in
        // adaptive mode. With 2500, 3 screens and topGap 100, adaptive gives 2300; capped at 2
        // screens of 1000 it gives 1800.
        if (screenCount == params.scrollCount) {
            if (params.fullPage) {
                // 全页模式
                height = params.measuredHeight;
            } else {
                // 自适应模式：减掉每次滚动的上下重合部分
                height = params.measuredHeight - (screenCount - 1) * topGap;
            }
        } else {
            height = params.screenHeight * screenCount;
            if (!params.fullPage) {
                // 自适应模式：减掉每次滚动的上下重合部分
                height = height - screenCount * topGap;
            }
        }
        Bitmap dest = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(dest);
        Paint paint = new Paint();
        Bitmap src;
        for (int i = 0; i < screenCount; i++) {
            src = bitmaps.get(i);
            // startY is i times the current frame's step, so all frames are expected to share one
            // height.
            int gap = params.fullPage ? src.getHeight() : src.getHeight() - topGap;
            int startY = i * gap;
            Rect rect;
            RectF rectF;
            // Reached only in a whole-page capture: the last scroll stops at the page end, so just
            // its bottom remainingHeight rows are new and go to startY. With 1000-row frames and
            // remainingHeight 500, source rows 500 to 1000 are drawn.
            if (i == params.scrollCount - 1 && params.remainingHeight > 0) {
                // 最后一个滚动内容需要特殊处理下，因为每一滚动到最底时，剩余高度不足一个屏幕，需要窃取前一个滚动带上来的
                int offset = src.getHeight() - params.remainingHeight;
                rect = new Rect(0, offset, src.getWidth(), src.getHeight());
                rectF = new RectF(0, startY, src.getWidth(), startY + params.remainingHeight);
            } else if (params.fullPage) {
                // 全页模式
                rect = new Rect(0, 0, src.getWidth(), src.getHeight());
                rectF = new RectF(0, startY, src.getWidth(), startY + src.getHeight());
            } else {
                // 自适应模式：去掉顶部重合部分
                rect = new Rect(0, topGap, src.getWidth(), src.getHeight());
                rectF = new RectF(0, startY, src.getWidth(), startY + src.getHeight() - topGap);
            }
            canvas.drawBitmap(src, rect, rectF, paint);
        }
        return dest;
    }

    /**
     * 发送截屏图片过大的消息
     */
    public final void sendTooLarge() {
        // Measuring failures, null screen grabs and timeouts are all reported through this same
        // too-large failure.
        Message msg = mainHandler.obtainMessage();
        msg.what = MSG_TOO_LARGE;
        mainHandler.sendMessage(msg);
    }

    /**
     * 开始截屏
     */
    public void startCapture() {
        // Measures once up front so screenCount and scrollCount are known before the first frame
        // is requested.
        if (!measurePage(0)) {
            sendTooLarge();
            return;
        }
        // 第一个 bitmap 不需要延时
        Message msg = mainHandler.obtainMessage();
        Bundle data = new Bundle();
        // The first frame is taken at the top of the page.
        data.putInt(HEIGHT_KEY, 0);
        msg.setData(data);
        msg.what = MSG_SET_HEIGHT;
        mainHandler.sendMessage(msg);
    }

    /**
     * 屏幕截图收集
     */
    public class FrameCollector implements Handler.Callback {
        /**
         * Number of frames stored so far, which is also the index of the next screen to scroll to.
         */
        public int frameCount = 0;

        @Override
        public boolean handleMessage(@NonNull Message message) {
            if (message.what == MSG_SET_HEIGHT) {
                Bitmap screenBitmap = ScreenUtils.captureScreen();
                // A null grab or an elapsed timeout ends the capture with the too-large failure,
                // and the frame is not stored.
                if (screenBitmap == null ||
                        System.currentTimeMillis() - params.startTime > CAPTURE_TIMEOUT_MS) {
                    sendTooLarge();
                    return true;
                }
                bitmaps.add(screenBitmap);
                frameCount++;
                // The page is measured again after each frame, so scrollCount, screenCount and the
                // geometry follow any change in page height during the capture.
                if (!measurePage(frameCount)) {
                    sendTooLarge();
                    return true;
                }
                Message msg = mainHandler.obtainMessage();
                msg.what = MSG_SET_HEIGHT;
                Bundle data = new Bundle();
                // Once frameCount reaches screenCount generation is requested; the last screen of
                // a whole-page capture is requested at measuredHeight, the page end, and other
                // screens at n * (screenHeight + gap).
                if (frameCount >= screenCount) {
                    msg.what = MSG_GENERATE;
                } else if (frameCount == screenCount - 1) {
                    if (screenCount == params.scrollCount) {
                        data.putInt(HEIGHT_KEY, params.measuredHeight);
                    } else {
                        data.putInt(HEIGHT_KEY, frameCount * (params.screenHeight + params.gap));
                    }
                } else if (frameCount > 0) {
                    data.putInt(HEIGHT_KEY, frameCount * (params.screenHeight + params.gap));
                }

                msg.setData(data);
                mainHandler.sendMessage(msg);
            }
            // Every message is reported as handled; codes other than MSG_SET_HEIGHT are ignored.
            return true;
        }
    }

}
