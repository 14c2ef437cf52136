/*
 * Runs a QR scanner screen that reads codes from the live camera preview or from an album image,
 * then routes the decoded text to one of many flows by testing prefixes and substrings in a fixed
 * order. Camera setup hinges on surfaceReady and the SurfaceHolder callbacks: onResume creates a
 * fresh CameraManager, and initCamera2 opens it, builds the CaptureActivityHandler and computes
 * scanRect. Several flows first fetch parameters through presenters, then pass through
 * requestPhonePermissionThen and dispatchParamResponse, whose numeric type picks the handler. The
 * OCPC path ends in prepareApkDownload, which downloads an APK while updating a progress
 * notification and installs it once package installs are allowed. Invalid results pause scanning
 * through scanPaused until the user taps the overlay.
 */
package com.baidu.umbrella.zxing.activity;

import android.Manifest;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.commonlib.aiapps.AiAppsLauncher;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.GetJumpUrlResponse;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.fengchao.presenter.GetJumpUrlPresenter;
import com.baidu.commonlib.melvilix.util.AccountUtils;
import com.baidu.commonlib.melvilix.util.Base64;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.StringUtils;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.protocol.KVProtocolParser;
import com.baidu.commonlib.protocol.ProtocolParser;
import com.baidu.commonlib.securitycenter.utils.UIThreadDispatcher;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.net.proxy.ConnectionProxy;
import com.baidu.commonlib.umbrella.presenter.WebCookiePresenter;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.FileDownload;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.util.NotifyWrapper;
import com.baidu.commonlib.util.permission.Func;
import com.baidu.commonlib.util.permission.PermissionUtil;
import com.baidu.mainuilib.R;
import com.baidu.sofire.ac.FH;
import com.baidu.umbrella.bean.QrCheckedResponse;
import com.baidu.umbrella.ui.activity.ActivityAreaActivity;
import com.baidu.umbrella.zxing.bean.BQTParamResponse;
import com.baidu.umbrella.zxing.bean.OCPCParamResponse;
import com.baidu.umbrella.zxing.bean.OcpcApiDebugResponse;
import com.baidu.umbrella.zxing.bean.QRResponse;
import com.baidu.wolf.sdk.common.log.DebugLog;
import com.baidu.wolf.sdk.common.util.ToastUtil;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;
import com.baidu.wolf.sdk.pubinter.httpproxy.HttpAsyncListener;
import com.baidu.wolf.sdk.pubinter.httpproxy.IProgressCallback;
import com.baidu.wolf.jsapi.JSApi.JSModel;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.scan.camera.CameraManager;

import app.presenters.AdMaterialDebugPresenter;
import app.presenters.AvatarAdjustPresenter;
import app.presenters.BqtParamPresenter;
import app.presenters.OcpcParamPresenter;
import app.presenters.QrCheckLogTag;
import app.presenters.QrCheckPresenter;

import app.scan.capture.BeepManager;
import app.scan.capture.CaptureActivityHandler;

/**
 * 扫码页面
 */
public class CaptureActivity extends UmbrellaBaseActiviy implements SurfaceHolder.Callback, NetCallBack<GetJumpUrlResponse> {
    public static final String TAG = CaptureActivity.class.getSimpleName();
    /**
     * Filled from the token parameter of an API-debug QR code in handleScanContent.
     * requestApiDebug sends it to AdMaterialDebugPresenter, and apiDebugCallBack passes it on as
     * the token_flag extra.
     */
    public String apiToken = "";

    /**
     * Activity request code for the image picker started in openAlbum. onActivityResult matches it
     * and hands the returned intent to decodeAlbumImage.
     */
    public static final int REQUEST_ALBUM = 1;

    /**
     * Activity request code for the unknown-sources settings screen. On return, onActivityResult
     * installs apkPath only if the app may now request package installs.
     */
    public static final int REQUEST_UNKNOWN_SOURCES = 2;
    /**
     * handleScanContent treats a code as a second-verification or bind-device code only when it
     * starts with this prefix and also contains '&', because the parameters are split on '&'.
     */
    public static final String QR_DEFAULT_PAGE_URL = "https://aq.baidu.com/new/ajax?path=web-api/GET/qr/defaultpage";  //二次验证/绑定设备 二维码。
    /**
     * Set from the qr_id parameter of the scanned code. It is reused for every retry in
     * handleQrChecked and sent to the confirmation screen, so it must stay unchanged until the
     * check finishes.
     */
    public String qrId = ""; //二次验证/绑定设备 二维码。
    public String qrType = ""; //二次验证/绑定设备 二维码。

    /**
     * True for camera scans and false for album images. onReceivedData reads it only to choose
     * which statistics event to record for the jump.
     */
    public boolean fromQrCode = true;
    /**
     * Stays null until calculateScanRect runs after the camera driver opens. getScanRect returns
     * it, so callers may see null before that point.
     */
    public Rect scanRect = null;

    /**
     * A debug QR code must carry this key, or it is shown as invalid before any request is sent.
     */
    public static final String TOKEN_KEY = "token";
    public static final String IS_MOCK_KEY = "isMock";
    public static final String OS_TYPE_KEY = "osType";
    public static final String TOKEN_PARAM = "token";
    /**
     * A generic code counts as an OCPC code only when its URL parameters contain both this key and
     * TOKEN_PARAM. Only the token value is sent on.
     */
    public static final String OCPC_PARAM = "ocpc";
    /**
     * If the OCPC response URL has no value for this key but has APP_DOWNLOAD_URL_PARAM,
     * handleOcpcParam treats the ad as iOS-only and rejects it.
     */
    public static final String APK_DOWNLOAD_URL_PARAM = "apkdownloadurl";
    public static final String APP_DOWNLOAD_URL_PARAM = "appdownloadurl";
    /**
     * Passed with the token to AvatarAdjustPresenter before the APK download starts.
     */
    public static final String MONITOR_URL_PARAM = "monitorurl";   //校准url参数
    public static final String FEED_AVATAR_BASE_URL = "https://feedavatar.baidu.com/";
    public static final String BAIDU_M_URL = "https://m.baidu.com";
    public static final String BAIDU_ID_COOKIE_NAME = "BAIDUID";
    public static final String FUWU_BASE_URL = "https://fuwu.baidu.com";
    public static final String FUWU_TEST_URL = "http://fuwutest.baidu.com";
    public static final String WEB_SCHEME = "web://";
    /**
     * Matched with contains rather than startsWith, so the scheme and host before this path may
     * vary.
     */
    public static final String OCPC_SCAN_LOAD_PATH = "mobile2.baidu.com/eye-web/download/0/openApp/scanLoadPage.html";
    public static final String APK_SUFFIX = ".apk";
    /**
     * The scanned text is wrapped in a one-field JSON object under this key before it goes to the
     * statistics event.
     */
    public static final String CAPTURE_CONTENT_KEY = "captureContent";
    /**
     * 发送接口请求，同步用户有效性（广告中心）
     */
    public static final String FEED_SEND_AD_LOG_PATH = "feedavatar.baidu.com/avatar/main.html?path=Add/sendAdLog";

    /**
     * Matched with contains and checked first in handleScanContent, so a debug URL takes this
     * branch even if it also fits a later branch.
     */
    public static final String OCPC_DEBUG_API_PATH = "ocpc.baidu.com/developer/debug-api?path=UPDATE/OcpcDebugService/debugAdMaterial";
    /**
     * Shares the value 1 with REQUEST_ALBUM but never reaches onActivityResult. It serves only as
     * dispatch type 1 in dispatchParamResponse, so the two do not clash.
     */
    public static final int REQUEST_READ_PHONE = 1;
    /**
     * Its height plus 84dp serves as the preview height when calculateScanRect scales the crop
     * frame.
     */
    public LinearLayout captureContainer;
    public RelativeLayout cropView;
    public ImageView scanLine;
    public LinearLayout closeLayout;
    public RelativeLayout resultLayout;
    public LinearLayout albumLayout;
    public RelativeLayout scanContainer;

    /**
     * Created in onCreate and closed in releaseCamera, which runs in both onPause and onDestroy.
     */
    public BeepManager beepManager;

    public SurfaceView previewView = null;

    /**
     * Handler for scan results
     */
    public CaptureActivityHandler scanHandler;

    /**
     * A new instance is created on every onResume and its driver is closed in releaseCamera. Code
     * that reads it before the first onResume gets null.
     */
    public CameraManager cameraManager;

    /**
     * Built once in onCreate. showInvalidQr and showDecodeError cancel it, and the scan
     * container's tap listener restarts it.
     */
    public TranslateAnimation scanAnimation;

    /**
     * While true, onCaptureResult drops camera results. showInvalidQr and showDecodeError set it,
     * and only a tap on scanContainer clears it.
     */
    public boolean scanPaused = false;
    public ProgressBar loadingProgress;
    public TextView resultHint1;
    public TextView resultHint2;
    /**
     * Tracks whether the preview surface exists. The surface callbacks and onResume use it to open
     * the camera exactly once per surface.
     */
    public boolean surfaceReady = false;

    /**
     * Set only by showInvalidQr. A tap on the overlay restarts the preview only when it is set, so
     * a decode error from an album image does not restart the preview.
     */
    public boolean invalidResult = false;

    /**
     * Its callbacks are this activity's own onReceivedData and onReceivedDataFailed, which handle
     * the jump URL for service-platform codes.
     */
    public GetJumpUrlPresenter jumpUrlPresenter;
    /**
     * Created lazily on the first verification scan and kept, so the retries in handleQrChecked
     * reuse the same instance and callback.
     */
    public QrCheckPresenter qrCheckedPresenter;
    public AdMaterialDebugPresenter apiDebugPresenter;
    /**
     * Set in onCreate. The first non-empty scan reports the elapsed milliseconds and then zeroes
     * it, so only the first scan per screen is timed.
     */
    public long startTime;
    /**
     * Counts consecutive token-invalid replies (status 100002) for one verification code. It
     * resets on each new scan and on every other outcome.
     */
    public int checkFailCount = 0;

    /**
     * Holds the pending phone-state request so that onRequestPermissionsResult can forward the
     * system result to it.
     */
    public PermissionUtil.Requester phoneStateRequester = null;
    public PermissionUtil.Requester storageRequester = null;

    /**
     * Opens the camera on the given surface and builds the decode handler. It must run with a live
     * holder after onResume has created cameraManager.
     */
    public final void initCamera2(SurfaceHolder surfaceHolder) {
        // A null holder is logged and skipped. A later surfaceCreated or onResume call can still
        // open the camera.
        if (surfaceHolder == null) {
            LogUtil.D(TAG, "No SurfaceHolder provided");
            return;
        }
        // Guards against a second open when both onResume and a late surfaceCreated reach this
        // method for the same surface.
        if (cameraManager.isOpen()) {
            LogUtil.D(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            // Any exception in this block, including one from opening the driver, shows the
            // camera-permission dialog, whose only button closes the screen.
            cameraManager.openDriver(surfaceHolder);

            // onResume nulls scanHandler, so a new handler is built once per resume, bound to the
            // freshly created cameraManager.
            if (scanHandler == null) {
                scanHandler = new CaptureActivityHandler(this, cameraManager, 512);
            }
            // Runs after the driver opens, so it reads the screen resolution from the camera
            // manager at that point.
            calculateScanRect();
        } catch (Exception e) {
            showCameraPermissionDialog();
        }
    }

    /**
     * 计算扫描框位置
     */
    public final void calculateScanRect() {
        // screen height
        int screenHeight = cameraManager.getScreenResolution().y;
        // screen width
        int screenWidth = cameraManager.getScreenResolution().x;

        // cropView左上角在屏幕上的坐标
        int[] windowLocation = new int[2];
        // getLocationInWindow returns the crop view's top-left corner in window coordinates.
        cropView.getLocationInWindow(windowLocation);
        int windowX = windowLocation[0];
        // The status bar height and a 48dp offset are subtracted so that y is measured from below
        // them, the same origin as the preview area.
        int windowY = windowLocation[1] - getStatusBarHeight() - getResources().getDimensionPixelSize(R.dimen.param_48_dp);

        // cropView宽高
        int cropWidth = cropView.getWidth();
        int cropHeight = cropView.getHeight();

        // cameraView宽高
        int previewWidth = captureContainer.getWidth();
        int bottomResId = R.dimen.param_84_dp;
        // The preview height used for scaling is the container height plus 84dp.
        int previewHeight = captureContainer.getHeight() + getResources().getDimensionPixelSize(bottomResId);

        // 获取比例，计算得到真实的矩形位置和大小
        int rectX = (windowX * screenHeight) / previewWidth;
        int rectY = (windowY * screenWidth) / previewHeight;
        int rectWidth = (cropWidth * screenHeight) / previewWidth;
        int rectHeight = (cropHeight * screenWidth) / previewHeight;
        // Rect takes left, top, right and bottom, so the width and height are added to the origin.
        scanRect = new Rect(rectX, rectY, rectX + rectWidth, rectY + rectHeight);
    }

    /**
     * 检查最小版本
     *
     * @return true 不允许进入落地页，false 允许进入落地页
     */
    public final boolean isMinVersionSatisfied(String content) {
        // Empty content returns false, and callers then go on with their flow.
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        // Without '?', indexOf returns -1 and substring(0) keeps the whole content, which is then
        // parsed as the parameter list.
        int paramsStart = content.indexOf('?');
        String params = content.substring(paramsStart + 1);
        if (!TextUtils.isEmpty(params)) {
            DebugLog.d("content = " + content);

            // For "x?a=1&androidMinVersion=5.2", the pairs are "a=1" and "androidMinVersion=5.2",
            // and "5.2" goes to Utils.checkMinVersion. Only the part after the first '=' is read.
            String[] paramArrays = params.trim().split("&");
            for (String paramItem : paramArrays) {
                if (!TextUtils.isEmpty(paramItem)) {
                    String[] paramKeyValue = paramItem.trim().split("=");
                    if ((paramKeyValue.length >= 2) && !TextUtils.isEmpty(paramKeyValue[0])) {
                        if ("androidMinVersion".equals(paramKeyValue[0])) {
                            DebugLog.d("capture androidMinVersion= " + paramKeyValue[1]);
                            // The split drops a trailing empty part, so "androidMinVersion="
                            // yields one element and is skipped by the length check above rather
                            // than reaching this branch.
                            if (TextUtils.isEmpty(paramKeyValue[1])) {
                                return false;
                            } else if (Utils.checkMinVersion(DataManager.getInstance().getContext(), paramKeyValue[1])) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 北起推广应用API联调扫码token到优惠页的响应
     */
    public NetCallBack<OcpcApiDebugResponse> apiDebugCallBack = new NetCallBack<OcpcApiDebugResponse>() {
        // A null response or null data closes the screen with a toast. A nonzero status instead
        // shows the invalid overlay and keeps the scanner open for another try.
        @Override
        public void onReceivedData(OcpcApiDebugResponse response) {
            if (response == null) {
                ToastUtil.showToast(CaptureActivity.this, "您设置的链接无效，请重新设置");
                finish();
                return;
            }
            if (response.status != 0) {
                showInvalidQr();
                return;
            }
            OcpcApiDebugResponse.Data data = response.data;
            if (data == null) {
                ToastUtil.showToast(CaptureActivity.this, "您设置的链接无效，请重新设置");
                finish();
                return;
            }
            // 如果有深链接用深链接，否则用下载链接
            String codeUrl;
            boolean isDownloadFlag;
            // The deep link is preferred. The download URL is used only when the deep link is
            // empty, and isDownloadFlag tells the landing page which kind it got.
            if (TextUtils.isEmpty(data.deeplinkUrl)) {
                codeUrl = data.downloadUrl;
                isDownloadFlag = true;
            } else {
                codeUrl = data.deeplinkUrl;
                isDownloadFlag = false;
            }
            // Checked after the choice above, so the landing page opens only when at least one of
            // the two links is present.
            if (TextUtils.isEmpty(data.deeplinkUrl) && TextUtils.isEmpty(data.downloadUrl)) {
                ToastUtil.showToast(CaptureActivity.this, "您设置的链接无效，请重新设置");
                finish();
                return;
            }
            // The landing page gets the chosen URL, the flag and apiToken. This screen then
            // finishes.
            Intent ocpcDebugIntent = new Intent(CaptureActivity.this, OcpcApiDebugLandingPageActivity.class);
            ocpcDebugIntent.putExtra("is_download_flag", isDownloadFlag);
            ocpcDebugIntent.putExtra("url_flag", codeUrl);
            ocpcDebugIntent.putExtra("token_flag", apiToken);
            startActivity(ocpcDebugIntent);
            finish();
        }

        @Override
        public void onReceivedDataFailed(long error) {
            ToastUtil.showToast(CaptureActivity.this, "服务异常，请重新扫描");
            finish();
        }
    };
    /**
     * Set by handleOcpcParam from the apkdownloadurl parameter. prepareApkDownload reads it,
     * replaces it with the URL-decoded form, and the download methods use that value.
     */
    public String downloadUrl;
    /**
     * 北起推广 app联调获取token 上报校准、去优惠和应用下载逻辑
     */
    public NetCallBack<Object> ocpcCallBack = new NetCallBack<Object>() {
        @Override
        public void onReceivedData(Object response) {
            // The calibration request succeeded, so the APK download starts with the downloadUrl
            // stored just before the request.
            Utils.statEvent(getApplicationContext(), getString(R.string.ocpc_statistics_scan_app_success));
            prepareApkDownload();
        }

        @Override
        public void onReceivedDataFailed(long error) {
            Utils.statEvent(getApplicationContext(), getString(R.string.ocpc_statistics_scan_app_fail));
            // 提示开启开关
            ConstantFunctions.setToastMessage(CaptureActivity.this, error == -10 ? R.string.ocpc_enable_false : R.string.unknown_error);
            finish();
        }
    };
    /**
     * 下载的apk本地路径
     */
    public String apkPath;
    /**
     * The last progress value sent to the notification, in percent. It is used to skip repeated
     * updates.
     */
    public int downloadProgress = 0;
    /**
     * Assigned only by initBroadcastReceiver.
     */
    public BroadcastReceiver invalidReceiver;
    /**
     * Created in showDownloadNotification. The download callbacks call it, so that method must run
     * before any download starts.
     */
    public NotifyWrapper notifyWrapper;
    public NotifyWrapper.Config notifyConfig;

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public Rect getScanRect() {
        return scanRect;
    }

    public Handler getScanHandler() {
        return scanHandler;
    }

    /**
     * Decodes a QR code from an image file with ZXing. It returns null for an empty path and for
     * any failure, including no code found or an image that cannot be read.
     */
    public Result decodeQrFromFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
            // The hint makes ZXing read byte-mode content as UTF-8.
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); // 设置二维码内容的编码

            // Requests a sampled bitmap with 400 x 400 as the target, which limits the size of the
            // pixel array built below.
            Bitmap scanBitmap = Utils.decodeSampledBitmapFromResource(path, 400, 400);
            int width = scanBitmap.getWidth();
            int height = scanBitmap.getHeight();
            // getPixels fills one ARGB int per pixel, row by row, which is the layout
            // RGBLuminanceSource expects.
            int[] data = new int[width * height];
            scanBitmap.getPixels(data, 0, width, 0, 0, width, height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, data);
            // HybridBinarizer turns the luminance values into the black-and-white matrix that
            // QRCodeReader decodes.
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source)); // 转换为二进制图像
            QRCodeReader reader = new QRCodeReader();
            // decode throws when no QR code is found. The catch below turns that into a null
            // result.
            return reader.decode(binaryBitmap, hints);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            LogUtil.D(TAG, "surfaceCreated() gave us a null surface!");
        }
        if (!surfaceReady) {
            surfaceReady = true;
            initCamera2(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next surfaceCreated open the camera again, and makes
        // releaseCamera remove this callback.
        surfaceReady = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startTime = System.currentTimeMillis();
        Utils.statEvent(getApplicationContext(), getString(R.string.stat_event_scan_enter_page));

        // Keeps the display on while the scanner is open.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        beepManager = new BeepManager(this);

        setContentView(R.layout.activity_qrcode_scan_layout);

        hideActionBar();

        resultLayout = (RelativeLayout) findViewById(R.id.result_txt);
        loadingProgress = (ProgressBar) findViewById(R.id.scan_loading_progress);
        resultHint1 = (TextView) findViewById(R.id.scan_result_hint1);
        resultHint2 = (TextView) findViewById(R.id.scan_result_hint2);
        previewView = (SurfaceView) findViewById(R.id.capture_preview);
        captureContainer = (LinearLayout) findViewById(R.id.capture_container);

        // 点击scanContainer让activity重新获取扫描状态
        scanContainer = (RelativeLayout) findViewById(R.id.scan_container);
        // Tapping the scan area clears scanPaused so new camera results are handled again and
        // hides the result overlay.
        scanContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scanPaused = false;
                if (scanAnimation != null) {
                    // The animation restarts only when the overlay was visible, since
                    // showInvalidQr and showDecodeError cancel it when they show the overlay.
                    if (resultLayout.getVisibility() == View.VISIBLE) {
                        scanLine.startAnimation(scanAnimation);
                    }
                }
                resultLayout.setVisibility(View.GONE);
                // The preview restarts only after showInvalidQr. A decode error from an album
                // image only hides the overlay.
                if (invalidResult) {
                    invalidResult = false;
                    if (scanHandler != null) {
                        scanHandler.restartPreview();
                    }
                }
            }
        });
        cropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
        scanLine = (ImageView) findViewById(R.id.capture_scan_line);
        closeLayout = (LinearLayout) findViewById(R.id.ll_close);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        albumLayout = (LinearLayout) findViewById(R.id.ll_album);
        albumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.statEvent(getBaseContext(), getString(R.string.scan_click_album));
                requestStoragePermission();
            }
        });

        // Moves the scan line from the top to the bottom of its parent (Y from 0 to 1 of parent
        // height), linearly over 2 seconds, repeating forever from the start.
        scanAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT,
                0, TranslateAnimation.RELATIVE_TO_PARENT,
                0, TranslateAnimation.RELATIVE_TO_PARENT,
                0, TranslateAnimation.RELATIVE_TO_PARENT,
                1);
        scanAnimation.setInterpolator(new LinearInterpolator());
        scanAnimation.setDuration(2000L);
        scanAnimation.setRepeatCount(-1);
        scanAnimation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(scanAnimation);

        jumpUrlPresenter = new GetJumpUrlPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraManager = new CameraManager(getApplication());

        scanHandler = null;

        // If the surface is not ready, this activity registers as the holder callback and
        // surfaceCreated opens the camera later.
        if (surfaceReady) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera2(previewView.getHolder());
        } else {
            // 初始化相机显示
            previewView.getHolder().addCallback(this);
        }
    }

    @Override
    public void onPause() {
        releaseCamera();
        super.onPause();
    }

    /**
     * Stops the decode handler first, then closes the beep manager and the camera driver. It is
     * called from both onPause and onDestroy.
     */
    public final void releaseCamera() {
        if (scanHandler != null) {
            scanHandler.quitSynchronously();
            scanHandler = null;
        }
        if (beepManager != null) {
            beepManager.close();
        }
        if (null != cameraManager) {
            cameraManager.closeDriver();
        }
        // The holder callback is removed only when the surface is gone. onResume registers it
        // again in that case.
        if (!surfaceReady) {
            previewView.getHolder().removeCallback(this);
        }
    }

    @Override
    public void onDestroy() {
        // releaseCamera already ran in onPause. The handler check skips that part on the second
        // call, and the beep manager and driver are closed again.
        releaseCamera();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (EmptyUtils.notEmpty(permissions)) {
            String permission = permissions[0];
            if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                    || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // 相册权限申请结果
                if (storageRequester == null) {
                    return;
                }
                storageRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
        }
        // 手机状态权限申请结果
        if (phoneStateRequester == null) {
            return;
        }
        phoneStateRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 获取直播落地页地址成功后跳转
     */
    @Override
    public void onReceivedData(GetJumpUrlResponse response) {
        if (response == null || response.data == null || response.data.isEmpty() || response.data.get(0) == null) {

        } else {
            Utils.statEvent(getBaseContext(), getString(R.string.stat_event_scan_success_getjumpurl));
            // The first item's ret_data is the page URL. It opens in the web detail activity
            // through PluginManager, and this screen then finishes.
            String retData = response.data.get(0).ret_data;
            if (!TextUtils.isEmpty(retData)) {
                // fromQrCode only decides which statistics event is recorded for the jump.
                if (fromQrCode) {
                    Utils.statEvent(getBaseContext(), getString(R.string.scan_enter_live_by_qr));
                } else {
                    Utils.statEvent(getBaseContext(), getString(R.string.scan_enter_live_by_recoginize_img));
                }

                Intent intent = new Intent();
                intent.setClassName(this, "com.baidu.webapp.activity.WebAppDetailActivity");
                JSModel model = new JSModel(retData, "", null);
                intent.putExtra("flag", model);
                PluginManager.getInstance().startActivity(intent);
                CaptureActivity.this.finish();

            }
        }
    }

    @Override
    public void onReceivedDataFailed(long code) {
        Utils.statEvent(getBaseContext(), getString(R.string.stat_event_scan_failed_getjumpurl));
    }

    /**
     * Shows a waiting dialog and requests BQT landing-page parameters for the full scanned text.
     * Both callbacks hide the dialog; success continues as dispatch type 3 with the scanned text
     * and response.
     */
    public final void requestBqtParam(final String qrContent) {
        showWaitingDialog();
        BqtParamPresenter bqtParamPresenter = new BqtParamPresenter(new NetCallBack<BQTParamResponse>() {
            @Override
            public void onReceivedData(BQTParamResponse data) {
                hideWaitingDialog();
                Utils.statEvent(CaptureActivity.this, getString(R.string.bqt_statistics_scan_url_success));
                // 请求类型3：处理BQT落地页参数
                requestPhonePermissionThen(3, qrContent, data);
            }

            @Override
            public void onReceivedDataFailed(long error) {
                hideWaitingDialog();
                // 请求落地页失败
                showInvalidQr();
            }
        });
        // The 3 is passed through to BqtParamPresenter as given.
        bqtParamPresenter.request(qrContent, 3);
    }

    /**
     * Requests OCPC parameters for a token, without a waiting dialog. Success continues as
     * dispatch type 2 with the response; failure shows the invalid overlay.
     */
    public final void requestOcpcParam(final String qrContent) {
        OcpcParamPresenter presenter = new OcpcParamPresenter(new NetCallBack<OCPCParamResponse>() {
            @Override
            public void onReceivedData(OCPCParamResponse ocpcResponse) {
                Utils.statEvent(CaptureActivity.this, getString(R.string.ocpc_statistics_scan_url_success));
                // 请求类型2：处理OCPC参数
                requestPhonePermissionThen(2, null, ocpcResponse);
            }

            @Override
            public void onReceivedDataFailed(long error) {
                Utils.statEvent(getApplicationContext(), getString(R.string.ocpc_statistics_scan_url_fail));
                showInvalidQr();
            }
        });
        // Callers pass the value of the token parameter, not the whole scanned text.
        presenter.request(qrContent);
    }

    /**
     * Called only after storage permission is granted. The picked image returns through
     * onActivityResult with REQUEST_ALBUM.
     */
    public final void openAlbum() {
        resultLayout.setVisibility(View.GONE);
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(Intent.createChooser(intent, "Complete action using"),
                REQUEST_ALBUM);
    }

    /**
     * Shows the recognizing overlay, then looks up the file path of the picked image and decodes
     * it off the main thread.
     */
    public final void decodeAlbumImage(Intent data) {
        resultLayout.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);
        resultHint1.setText(getString(R.string.scan_recognition));
        resultHint2.setVisibility(View.GONE);
        String path;

        String[] filePathColumns = {MediaStore.Images.Media.DATA};
        // Queries the MediaStore DATA column. If the column is null, Utils.getImageAbsolutePath
        // resolves the URI instead; a null cursor or no row leaves path null, which decodes to a
        // null result and shows the decode error.
        Cursor c = getContentResolver().query(data.getData(), filePathColumns,
                null, null, null);
        path = null;
        if (c != null) {
            if (c.moveToFirst()) {
                int columnIndex = c.getColumnIndexOrThrow(filePathColumns[0]);
                path = c.getString(columnIndex);
                if (null == path) {
                    path = Utils.getImageAbsolutePath(CaptureActivity.this,
                            data.getData());
                }
                DebugLog.d(path);
            }
            c.close();
        }
        final String imagePath = path;
        // Decoding runs on a new thread to keep the main thread free. The result goes back through
        // runOnUiThread because the handlers below change views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Result result = decodeQrFromFile(imagePath);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingProgress.setVisibility(View.GONE);
                        if (null == result) {
                            showDecodeError();
                        } else {
                            String qrContent = result.getText();
                            // Album results are flagged as not from the camera before being routed
                            // like camera scans.
                            fromQrCode = false;
                            handleScanContent(qrContent);
                            Utils.statEvent(getApplicationContext(), getString(R.string.stat_event_scan_photo_success));
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ALBUM) {
                Utils.statEvent(getBaseContext(), getString(R.string.scan_recoginize_album));
                decodeAlbumImage(intent);
            } else if (requestCode == REQUEST_UNKNOWN_SOURCES) {
                // The user may come back without granting the install permission. The screen then
                // stays open with a hint and the downloaded APK is not installed.
                if (!getPackageManager().canRequestPackageInstalls()) {
                    ToastUtil.showToast(this, getString(R.string.auto_install_apk_reject_permission_hint));
                    return;
                } else {
                    Utils.installAPK(getBaseContext(), apkPath);
                    finish();
                }
            }
        }
    }

    /**
     * 处理OCPC参数：上报校准后下载apk
     */
    public final void handleOcpcParam(OCPCParamResponse response) {
        // A null response or empty URL shows an error toast and returns, without showing the
        // invalid overlay.
        if (response == null || TextUtils.isEmpty(response.url)) {
            Utils.statEvent(getApplicationContext(), getString(R.string.ocpc_statistics_scan_url_null));
            ConstantFunctions.setToastMessage(this, R.string.unknown_error);
            return;
        }
        // Reads the query parameters of the returned URL. For example,
        // "?token=t&apkdownloadurl=u&monitorurl=m" yields token t, download URL u and monitor URL
        // m.
        Map<String, String> urlParams = StringUtils.getUrlParam(response.url);
        String token = urlParams.get(TOKEN_PARAM);
        String apkDownloadUrl = urlParams.get(APK_DOWNLOAD_URL_PARAM);
        String appDownloadUrl = urlParams.get(APP_DOWNLOAD_URL_PARAM);
        String monitorUrl = urlParams.get(MONITOR_URL_PARAM);
        // Only an iOS download link is present: the user is told to use an iOS device and scanning
        // is paused.
        if (TextUtils.isEmpty(apkDownloadUrl) && !TextUtils.isEmpty(appDownloadUrl)) {
            // 只有iOS下载地址
            Utils.statEvent(getApplicationContext(), getString(R.string.ocpc_statistics_scan_url_ios_download));
            ConstantFunctions.setToastMessage(this, R.string.ocpc_device_advice_ios);
            showInvalidQr();
            return;
        }
        // The link is stored before calibration, because ocpcCallBack starts prepareApkDownload,
        // which reads this field.
        downloadUrl = apkDownloadUrl;
        new AvatarAdjustPresenter(ocpcCallBack).requestAdjust(monitorUrl, token);
    }

    /**
     * 处理BQT落地页参数，有深链接时打开落地页
     */
    public final void handleBqtResponse(String requestContent, BQTParamResponse response) {
        // Without a deep link, the server's error message (or a generic one for a null response)
        // is shown along with the invalid overlay.
        if (response == null || TextUtils.isEmpty(response.getDeepLinkUrl())) {
            Utils.statEvent(getApplicationContext(), getString(R.string.bqt_statistics_scan_url_null));
            ConstantFunctions.setToastMessage(CaptureActivity.this, response == null ? getString(R.string.unknown_error) : response.getErrMsg());
            showInvalidQr();
            return;
        }

        String deepLinkUrl = response.getDeepLinkUrl();
        LogUtil.D(TAG, "deepLinkUrl: " + deepLinkUrl);
        // The landing page opens and this screen finishes, so going back does not return to the
        // scanner.
        openBqtLandingPage(requestContent, deepLinkUrl);
        finish();
    }

    /**
     * 推广App-品专应用新用户关联扫码下载页
     */
    public final void openBqtLandingPage(String mRequestUrl, String mRequestScanUrl) {
        // Passes the scanned text as request_url and the resolved deep link as deep_link_url to
        // BQTLandingPageActivity.
        Intent landingPageIntent = new Intent();
        landingPageIntent.setClass(this, BQTLandingPageActivity.class);
        landingPageIntent.putExtra("request_url", mRequestUrl);
        landingPageIntent.putExtra("deep_link_url", mRequestScanUrl);
        startActivity(landingPageIntent);
    }

    /**
     * Results are ignored while scanPaused is set. The beep and vibration play before the text is
     * checked for null.
     */
    public void onCaptureResult(Result rawResult, Bundle bundle) {
        if (!scanPaused) {
            beepManager.playBeepAndVibrate();
            String qrContent = rawResult.getText();
            if (qrContent != null) {
                fromQrCode = true;
                handleScanContent(qrContent);
            }
        }
    }

    public final void handleScanContent(String qrContent) {
        // Empty text shows the invalid overlay, the same as an unknown code.
        if (TextUtils.isEmpty(qrContent)) {
            showInvalidQr();
            return;
        }

        // Timing is reported once, on the first non-empty result after onCreate.
        if (startTime > 0) {
            Utils.statEvent(getApplicationContext(), getString(R.string.stat_event_scan_success_time), String.valueOf(System.currentTimeMillis() - startTime));
            startTime = 0;
        }

        Utils.statEvent(getApplicationContext(), getString(R.string.stat_event_scan_success));
        //采用凤巢St 上报  记录扫码成功内容
        String capturedContent = "";
        // If building the JSON fails, the event is still sent, with an empty string.
        try {
            JSONObject contentJson = new JSONObject();
            contentJson.put(CAPTURE_CONTENT_KEY, qrContent);
            capturedContent = contentJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        StatsFengxi.getInstance().onManualEvent(getString(R.string.capture_content_statistics), capturedContent, null);

        // 品牌直达-应用中心 api 联调
        final String qrContentFinal = qrContent;
        LogUtil.D(TAG, "qrContent: " + qrContentFinal);
        // The branch order matters: the sendAdLog path sits under the feed base URL, so its check
        // must come before the startsWith test for FEED_AVATAR_BASE_URL, or those codes would open
        // the live page instead.
        if (qrContentFinal.contains(OCPC_DEBUG_API_PATH)) {
            //开始上报 ocpc-app 开始联调
            Utils.statEvent(this, "开始ocpc应用API联调");
            Map<String, String> items = StringUtils.getUrlParam(qrContent);
            // A debug code without a token is rejected before any request.
            if (items == null || !items.containsKey(TOKEN_KEY)) {
                showInvalidQr();
                return;
            }
            // iOS不支持
            if (!TextUtils.isEmpty(items.get(OS_TYPE_KEY)) && "1".equals(items.get(OS_TYPE_KEY))) {
                // osType "1" is rejected with the iOS-device hint.
                ConstantFunctions.setToastMessage(this, R.string.ocpc_device_advice_ios);
                showInvalidQr();
                return;
            }
            // The token is stored first because requestApiDebug, reached through dispatch type 1,
            // reads apiToken.
            apiToken = items.get(TOKEN_KEY);
            requestPhonePermissionThenStart();
        } else if (qrContentFinal.contains(FEED_SEND_AD_LOG_PATH)) {
            // 发送接口请求，同步用户有效性（广告中心）
            requestBqtParam(qrContentFinal);
        } else if (qrContent.startsWith(FEED_AVATAR_BASE_URL)) {
            /**扫码-- 品专项目H5活码**/
            WebCookiePresenter cookiePresenter = new WebCookiePresenter(new NetCallBack<Object>() {
                @Override
                public void onReceivedData(Object data) {
                    // The cookie was set, so the scanned URL opens in the feed web activity with a
                    // page identifier for statistics, and this screen finishes.
                    Utils.statEvent(getApplicationContext(), getString(R.string.stat_event_scan_success_feed_live));
                    // 跳转到二级页面
                    Intent intent = new Intent();
                    intent.setClassName(CaptureActivity.this, "com.baidu.webapp.activity.WebAppFeedDetailActivity");
                    JSModel model = new JSModel(qrContent, "", null);
                    intent.putExtra("flag", model);

                    Bundle extra = new Bundle();
                    extra.putString("pageDistinguishIdentifier", getString(R.string.feed_live_capture_statistics));
                    intent.putExtra("intent_fengxi_stop_bundle", extra);

                    CaptureActivity.this.startActivity(intent);
                    CaptureActivity.this.finish();
                }

                @Override
                public void onReceivedDataFailed(long error) {
                    showInvalidQr();
                    Utils.statEvent(getApplicationContext(), getString(R.string.stat_event_scan_failed_feed_live));
                }
            }, BAIDU_M_URL, BAIDU_ID_COOKIE_NAME, FEED_AVATAR_BASE_URL);

            // Navigation happens only in the callback above. A failure shows the invalid overlay.
            cookiePresenter.setCookie();
        } else if (qrContent.startsWith(ConfigEnvironAttributes.getBaseUpdateUrl(this)) && qrContent.contains("sendFrom=4")) {
            /**扫码-- 版本升级发红包**/
            if (isMinVersionSatisfied(qrContent)) {
                // When isMinVersionSatisfied returns true, the method returns without finishing
                // and without an overlay, so the scanner stays on screen.
                return;
            }
            // Hands off to Utils.parseToLottery with source "4" and tag inner_qrcode, then closes
            // the scanner.
            Utils.parseToLottery(this, "4", "inner_qrcode");
            CaptureActivity.this.finish();
            return;
        } else if (qrContent.startsWith(QR_DEFAULT_PAGE_URL) && qrContent.contains("&")) {
            /**扫码--二次验证或绑定设备 二维码**/
            checkFailCount = 0;
            // A new verification scan starts the retry counter from zero.
            Utils.statEvent2(CaptureActivity.this, "扫码-二次验证或绑定设备");
            Utils.statEvent(CaptureActivity.this, "扫码-二次验证或绑定设备-old");
            // For "…defaultpage&qr_id=abc&qr_type=bind", the parts after '&' give qrId "abc" and
            // qrType "bind". The first part, the URL itself, matches neither name.
            String[] paramArray = qrContent.split("&");
            if (paramArray == null || paramArray.length == 0) {
                return;
            }
            for (String anObj : paramArray) {  //"&" 分割出每一个参数，做字符串解析
                if (TextUtils.isEmpty(anObj)) {
                    continue;
                }
                // qr_id is tested before qr_type, and each uses contains, so a part containing
                // both names is read as qr_id.
                if (anObj.contains("qr_id")) {
                    qrId = extractAfterSeparator(anObj, "=");
                } else if (anObj.contains("qr_type")) {
                    qrType = extractAfterSeparator(anObj, "=");
                }
            }
            // Built once and reused, so handleQrChecked can retry with the same presenter.
            if (qrCheckedPresenter == null) {
                qrCheckedPresenter = new QrCheckPresenter(new NetCallBack<QrCheckedResponse>() {
                    @Override
                    public void onReceivedData(QrCheckedResponse response) {
                        Utils.statEvent(getApplicationContext(), getString(R.string.stat_event_scan_qr_check_interface_success));
                        hideWaitingDialog();
                        // A null response only resets the counter. The waiting dialog is already
                        // hidden and the screen stays as it is.
                        if (response == null) {
                            checkFailCount = 0;
                            return;
                        }
                        handleQrChecked(response);
                    }

                    @Override
                    public void onReceivedDataFailed(long error) {
                        checkFailCount = 0;
                        hideWaitingDialog();
                        ToastUtil.showToast(CaptureActivity.this, "服务异常，请稍后重试 " + error);
                        Utils.statEvent(getApplicationContext(), getString(R.string.stat_event_scan_qr_check_interface_failed));
                    }
                });
            }

            // The waiting dialog is shown before the request. Both callbacks hide it.
            showWaitingDialog();
            qrCheckedPresenter.requestQrCheck(qrId, qrType, true);

        } else if (qrContent.contains(OCPC_SCAN_LOAD_PATH)) {
            /**扫码-- 北起推广-扫码优惠页面**/
            if (qrContent.contains("sendFrom=6")) {
                // 包含参数sendFrom=6的链接，直接跳转优惠页
                Utils.statEvent2(this, "推广App扫码跳转到优惠券");
                Utils.statEvent(this, "推广App扫码跳转到优惠券-old");
                Intent intent = new Intent(this, ActivityAreaActivity.class);
                intent.putExtra("page_index", 1);
                startActivity(intent);
                CaptureActivity.this.finish();
            }
        } else if (qrContent.startsWith("appJump://")) {
            // The protocol parser handles the link under the source "scan". This screen is not
            // finished here.
            Utils.statEvent(this, "推广App扫码-通用跳转协议");
            ProtocolParser.parse("scan", qrContent);
        } else if (qrContent.startsWith(ConfigEnvironAttributes.getBaseUpdateUrl(this)) && qrContent.contains("sceneType=") && qrContent.contains("sendFrom=5")) {
            /**扫码-- 延时红包**/
            if (isMinVersionSatisfied(qrContent)) {
                return;
            }
            // The sceneType value goes to KVProtocolParser under inner_qrcode, and the scanner
            // closes even when the value is empty.
            Map<String, String> urlParamMap = StringUtils.getUrlParam(qrContent);
            String sceneType = urlParamMap.get("sceneType");
            if (!TextUtils.isEmpty(sceneType)) {
                KVProtocolParser.parse("inner_qrcode", sceneType);

            }
            CaptureActivity.this.finish();
            return;
        } else {
            // The fallback branch for all other codes. An OCPC code needs both the token and ocpc
            // keys.
            Map<String, String> items = StringUtils.getUrlParam(qrContent);
            if (items != null && items.containsKey(TOKEN_PARAM) && items.containsKey(OCPC_PARAM)) {
                // 北起推广-跳转优惠领取页
                String token = items.get(TOKEN_PARAM);
                Utils.statEvent(getApplicationContext(), getString(R.string.ocpc_statistics_scan));
                requestOcpcParam(token);
            } else if (qrContent.startsWith("fcapp://swan/")) {
                // Mini-app links are launched directly and the scanner closes.
                AiAppsLauncher.launch(qrContent);
                finish();
            } else {
                if (qrContent.startsWith("baiduboxapp://")) {
                    // 暂不处理
                }
                // Service-platform codes get their jump URL from jumpUrlPresenter. The 4, 3 and 58
                // are passed through as given, and the reply arrives in onReceivedData above.
                if (qrContent.startsWith(getFuwuBaseUrl())) { // 百度扫一扫线上二维码
                    jumpUrlPresenter.getJumpUrl(4, 3, 58, qrContent);
                    Utils.statEvent(getApplicationContext(), getString(R.string.stat_event_scan_success_zhi_bo)); //百度扫一扫线上二维码解析成功
                } else {
                    if (qrContent.startsWith(WEB_SCHEME)) {
                        // 暂不处理
                    }
                    //FH 触发第四类数据采集
                    try {
                        FH.gzfi(this, null, 2012, Utils.getSecureUploadStr(DataManager.getInstance().getUserName(), DataManager.getInstance().getUCID()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String ucDomain = "";
                    try {
                        // Reads the uc_domain value from the application meta-data. Missing
                        // meta-data or any lookup failure leaves ucDomain empty.
                        ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
                        if (appInfo != null) {
                            ucDomain = appInfo.metaData.getString("uc_domain");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // With no domain configured, the code is only logged: no overlay is shown and
                    // scanning continues.
                    if (TextUtils.isEmpty(ucDomain)) {
                        LogUtil.D(TAG, "get domain error");
                    } else if (qrContent.startsWith(ucDomain)) {
                        Utils.statEvent(getApplicationContext(), getString(R.string.stat_event_scan_success_login_url));
                        // Text after "qrcode=" is the login code id. For "…?qrcode=XYZ",
                        // content[1] is "XYZ"; with no "qrcode=" the array has one element and
                        // nothing happens.
                        String[] content = qrContent.split("qrcode=");

                        if (content.length > 1) {
                            String qrID = content[1];
                            LogUtil.D(TAG, "qrID: " + qrID);
                            checkQrLogin(qrID, qrContent);
                        }
                    } else {
                        showInvalidQr();
                        Utils.statEvent(getApplicationContext(), getString(R.string.stat_event_scan_failed_login_url));
                    }
                }
            }
        }

    }


    /**
     * 扫码的二维码中 分割"=",获取参数 qr_id 或 qr_type 的值
     */
    public final String extractAfterSeparator(String string, String separator) {
        // String.split treats the separator as a regular expression. That is harmless for "=" but
        // matters if other separators are passed.
        if (TextUtils.isEmpty(string) || TextUtils.isEmpty(separator)) {
            return "";
        }
        String[] anObjSplit = string.split(separator); //再以"="分割
        // Exactly two parts are required: "qr_id=abc" gives "abc", while "qr_id=" (one part after
        // split) and "qr_id=a=b" (three parts) both give "".
        if (anObjSplit != null && anObjSplit.length == 2) { //得到qr_id 或 qr_type 的值
            return anObjSplit[1];
        }
        return "";
    }

    /**
     * 在重试次数太多时，认为token认证失败，退出登录
     */
    public final void handleQrChecked(QrCheckedResponse response) {
        // Handles the verification reply by status. Most statuses reset checkFailCount; 100002
        // retries up to a limit.
        if (response == null) {
            checkFailCount = 0;
            return;
        }

        switch (response.status) {
            case 0:
                checkFailCount = 0;
                // Status 0 routes by qr_type: bind opens the bind-device web page, verify opens
                // the login confirmation. A missing type shows a toast and leaves the scanner
                // open.
                if (response.data == null || TextUtils.isEmpty(response.data.qr_type)) {
                    ToastUtil.showToast(this, "服务异常，请稍后重试");
                } else if (response.data.qr_type.equals("bind")) {
                    Utils.statEvent2(CaptureActivity.this, "扫码-进入绑定设备H5页面");
                    Utils.statEvent(CaptureActivity.this, "扫码-进入绑定设备H5页面-old");
                    // The user name and phone number are Base64-encoded into the query string.
                    // Empty values encode an empty byte array.
                    String mobileNo = response.data.bind == null ? "" : response.data.bind.mobile_no;
                    String webUrl = "https://aq.baidu.com/new/secure/secondLogin/bindValid?username="
                            + Base64.encode(TextUtils.isEmpty(DataManager.getInstance().getUserName()) ? "".getBytes() : DataManager.getInstance().getUserName().getBytes())
                            + "&phone=" + Base64.encode(TextUtils.isEmpty(mobileNo) ? "".getBytes() : mobileNo.getBytes());
                    Intent intent = new Intent();
                    intent.setClassName(CaptureActivity.this, "com.baidu.webapp.activity.WebAppDetailActivity");
                    JSModel model = new JSModel(webUrl, "", null);
                    intent.putExtra("key_title_right_visible", true);
                    intent.putExtra("flag", model);
                    startActivity(intent);
                    CaptureActivity.this.finish();
                } else if (response.data.qr_type.equals("verify")) {
                    Utils.statEvent2(CaptureActivity.this, "扫码-进入确定登录页面");
                    Utils.statEvent(CaptureActivity.this, "扫码-进入确定登录页面-old");
                    Intent intent = new Intent(CaptureActivity.this, UcConfirmLoginActivity.class);
                    // The secure-device flag defaults to false when the verify block is missing.
                    intent.putExtra("is_bind_device", response.data.verify == null ? false : response.data.verify.secure_device);
                    intent.putExtra("qr_type", response.data.qr_type);
                    intent.putExtra("qr_id", qrId);
                    intent.putExtra("key_title_right_visible", true);
                    startActivity(intent);
                    CaptureActivity.this.finish();
                }
                break;
            // These statuses mean the login is no longer valid: the current account is deleted and
            // DataManager.loginByRaldeRo runs. The scanner itself is not finished here.
            case 30005:
            case 30006:
            case 30002:
            case 30003:
            case 30007:
            case 30037:
            case 30039:
            case 30040:
            case 30041:
                // 登录失效，删除当前账号并重新登录
                checkFailCount = 0;
                Utils.statEvent(getApplicationContext(), getString(R.string.stat_event_scan_qr_check_interface_success_login_invalid));
                AccountUtils.delteCurrentAccount();
                DataManager.getInstance().loginByRaldeRo();
                break;
            // The scanned code belongs to another account, so the account-mismatch screen opens
            // and the scanner closes.
            case 202: //登录账户不一致
                checkFailCount = 0;
                Utils.statEvent2(CaptureActivity.this, "扫码-进入账户不一致页面");
                Utils.statEvent(CaptureActivity.this, "扫码-进入账户不一致页面-old");
                Navigator.startActivity(this, UcAccountInconsistencyActivity.class);
                finish();
                break;
            // Each token-invalid reply retries with the same qrId and qrType. The first two raise
            // the counter to 1 and 2 and retry; the third reaches 3, logs out and stops retrying.
            case 100002: //token失效 重新验证
                if (++checkFailCount == 3) {
                    DataManager.getInstance().logout();
                } else {
                    qrCheckedPresenter.requestQrCheck(qrId, qrType, true);
                }
                Utils.statEvent(getApplicationContext(), getString(R.string.stat_event_scan_qr_check_interface_success_token_invalid));
                break;
            default:
                // Any other status shows the server message, or the status code when the message
                // is empty, and closes the scanner.
                checkFailCount = 0;
                ToastUtil.showToast(this, TextUtils.isEmpty(response.errmsg) ? ("服务异常，请稍后重试 " + response.status) : response.errmsg);
                finish();
                break;
        }
    }

    /**
     * 应用API联调：根据token请求落地页参数
     */
    public final void requestApiDebug() {
        // 获取渲染参数
        if (apiDebugPresenter == null) {
            // Built once and reused, always with apiDebugCallBack.
            apiDebugPresenter = new AdMaterialDebugPresenter(apiDebugCallBack);
        }
        apiDebugPresenter.requestDebugAdMaterial(apiToken);
    }

    /**
     * 验证登录二维码
     */
    public final void checkQrLogin(final String qrID, final String qrCode) {
        // Checks a login code with QrCheckLogTag. Missing data or error 923602 opens the timeout
        // screen, -2 shows the no-network dialog, and other errors show the invalid overlay.
        NetCallBack<QRResponse> callback = new NetCallBack<QRResponse>() {
            @Override
            public void onReceivedData(QRResponse response) {
                StatWrapper.onEvent(getBaseContext(), getResources().getString(R.string.scan_our_qr));
                // Success with no usable data item is treated the same as an expired code.
                if (null == response || null == response.data || response.data.isEmpty() || null == response.data.get(0)) {
                    Intent intent = new Intent(CaptureActivity.this, QRCodeTimeOutActivity.class);
                    DataManager.getInstance().popAndFinishActivity("com.baidu.umbrella.zxing.activity.QRCodeTimeOutActivity");
                    CaptureActivity.this.startActivity(intent);
                    CaptureActivity.this.finish();
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(CaptureActivity.this, CaptureConfirmActivity.class);
                intent.putExtra("QRID", qrID);
                // The QRCode extra is added only when the server returned a non-empty code, and
                // QRID is always passed.
                if (!TextUtils.isEmpty(response.data.get(0).qrcode)) {
                    intent.putExtra("QRCode", response.data.get(0).qrcode);
                }
                DataManager.getInstance().popAndFinishActivity("com.baidu.umbrella.zxing.activity.CaptureConfirmActivity");
                CaptureActivity.this.startActivity(intent);
                CaptureActivity.this.finish();
            }

            @Override
            public void onReceivedDataFailed(long error) {
                if (error == 923602) {
                    StatWrapper.onEvent(getBaseContext(), getResources().getString(R.string.scan_our_qr));
                    // 二维码已经失效
                    Intent intent = new Intent(CaptureActivity.this, QRCodeTimeOutActivity.class);
                    DataManager.getInstance().popAndFinishActivity("com.baidu.umbrella.zxing.activity.QRCodeTimeOutActivity");
                    CaptureActivity.this.startActivity(intent);
                    CaptureActivity.this.finish();
                } else if (error == -2) {
                    // 无网络
                    showNoNetDialog();
                } else {
                    showInvalidQr();
                }
            }
        };
        QrCheckLogTag checkedPresenter = new QrCheckLogTag(callback);
        checkedPresenter.request(qrID);
    }

    /**
     * Shown when the camera cannot be opened. Its single button closes the scanner.
     */
    public final void showCameraPermissionDialog() {
        UmbrellaDialogParameter dialogParams = new UmbrellaDialogParameter();
        dialogParams.title = getString(R.string.scan_camera_no_permission_dialog_title);
        dialogParams.content = getString(R.string.scan_camera_no_permission_dialog_content);
        dialogParams.setMidButton(getString(R.string.scan_camera_no_permission_dialog_know), new UmbrellaDialogOnClickListener() {
            @Override
            public void onClick(int which, Object extra) {
                CaptureActivity.this.finish();
            }
        });
        UmbrellaDialogManager.showDialog(dialogParams);
    }

    /**
     * Sets invalidResult so that the next tap on the overlay also restarts the camera preview,
     * pauses result handling and stops the scan-line animation.
     */
    public final void showInvalidQr() {
        this.invalidResult = true;
        resultLayout.setVisibility(View.VISIBLE);
        resultHint1.setText(getString(R.string.scan_result_invalid_qrCode));
        resultHint2.setVisibility(View.VISIBLE);
        scanPaused = true;
        if (scanAnimation != null) {
            scanAnimation.cancel();
        }
    }

    /**
     * A plain error dialog whose confirm button has no listener, so it only dismisses the dialog.
     */
    public final void showNoNetDialog() {
        UmbrellaDialogParameter params = new UmbrellaDialogParameter();
        params.title = getString(R.string.error_tip);
        params.content = getString(R.string.error_qr_no_net);
        params.setLeftButton(getString(R.string.button_confirm), null);
        UmbrellaDialogManager.showDialog(params);
    }

    /**
     * Like showInvalidQr, but it leaves invalidResult unset, so a tap hides the overlay without
     * restarting the preview. It also records the album-decode failure event.
     */
    public final void showDecodeError() {
        resultLayout.setVisibility(View.VISIBLE);
        resultHint1.setText(getString(R.string.scan_result_recognition_error));
        resultHint2.setVisibility(View.VISIBLE);
        scanPaused = true;
        if (scanAnimation != null) {
            scanAnimation.cancel();
        }
        Utils.statEvent(getApplicationContext(), getString(R.string.stat_event_scan_photo_failed));
    }

    /**
     * 准备本地路径并在后台下载apk
     */
    public final void prepareApkDownload() {
        // Turns downloadUrl into a local APK path and starts the background download. An empty or
        // non-http URL shows the invalid overlay instead.
        if (TextUtils.isEmpty(downloadUrl)) {
            ConstantFunctions.setToastMessage(this, "下载地址有误,请检查");
            showInvalidQr();
            return;
        }
        try {
            // The parameter arrives percent-encoded, so "%3A" becomes ':' and "%2F" becomes '/'.
            // If decoding fails, the original value is kept.
            downloadUrl = URLDecoder.decode(downloadUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 检查下载地址是否有效
        if (!downloadUrl.startsWith("http")) {
            // The "http" prefix test also accepts https links.
            ConstantFunctions.setToastMessage(this, "下载地址有误,请检查");
            showInvalidQr();
            return;
        }
        // 文件名无.apk后缀时补全
        String tempDownloadUrl = downloadUrl;
        // The last path segment becomes the file name, with ".apk" appended when missing, so
        // "…/files/app" is saved as "app.apk".
        String fileName = Uri.parse(downloadUrl).getLastPathSegment();
        if (!TextUtils.isEmpty(fileName) && !fileName.endsWith(APK_SUFFIX)) {
            fileName = fileName + APK_SUFFIX;
        }
        try {
            // The app-specific external "ocpc" directory is used when external storage is mounted
            // or not removable. Otherwise the name is cleared and the download is abandoned below.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) || !Environment.isExternalStorageRemovable()) {
                fileName = getExternalFilesDir("ocpc").getAbsolutePath() + "/" + fileName;
            } else {
                fileName = "";
            }
        } catch (Exception e) {
            // If resolving the directory throws, the same app-specific path is built by hand from
            // the external storage root.
            fileName = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" +
                    getPackageName() + "/ocpc/" + fileName;
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(fileName)) {
            ToastUtil.showToast(this, "下载路径为空，下载失败！");
            finish();
            return;
        }
        // The target file is created in advance. A creation failure is only logged and the
        // download still starts.
        File file = new File(fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(file.getAbsolutePath())) {
            ToastUtil.showToast(this, "下载路径为空，下载失败！");
            finish();
            return;
        }
        // The notification must exist before the download starts, because the progress and result
        // callbacks update notifyConfig.
        showDownloadNotification();

        DebugLog.d("url=" + tempDownloadUrl + ", path=" + file.getAbsolutePath());
        String filePath = file.getAbsolutePath();
        // 后台下载apk
        apkPath = filePath;
        ToastUtil.showToast(this, "后台下载中...");
        // The choice rests on the decoded URL ending in "apk", not on the local file name, which
        // may have had the suffix added.
        if (downloadUrl.endsWith("apk")) {
            // 情况1：通过httpproxy后台下载apk
            downloadOcpcApk();
        } else {
            // 情况2：通过FileDownload后台下载apk
            downloadWithFileDownloader();
        }
    }

    /**
     * 下载进度回调
     */
    public IProgressCallback downloadProgressCallback = new IProgressCallback() {
        @Override
        public void onProgress(int id, Object tag, long curDownlaodSize, long totalLength) {
            // For 4,200,000 of 10,000,000 bytes: 4,200,000*100/10,000,000 = 42.
            int currentProgress = (int) (curDownlaodSize * 100 / totalLength);
            // Only multiples of 10 that differ from the last value update the notification: 42 is
            // skipped, and 40 updates it once.
            if (currentProgress % 10 != 0 || currentProgress == downloadProgress) {
                return;
            } else {
                downloadProgress = currentProgress;
                notifyConfig.setProgress(100, downloadProgress, false);
                // At 100 the text changes to "about to finish", since the success callback
                // follows.
                if (downloadProgress == 100) {
                    notifyConfig.setContent("即将下载完成");
                }
                notifyWrapper.notify(notifyConfig);
            }
        }
    };

    /**
     * 下载结果回调
     */
    public HttpAsyncListener downloadListener = new HttpAsyncListener() {
        @Override
        public void onSuccess(int taskId, Object response, Object tag) {
            // Setting the maximum to 0 removes the progress bar before the notification shows that
            // the download is complete.
            notifyConfig.setProgress(0, 0, false);
            notifyConfig.setContent("下载完成");
            notifyWrapper.notify(notifyConfig);
            Utils.statEvent(getApplicationContext(), getString(R.string.ocpc_statistics_scan_appdownload_success));
            // Without permission to request installs, the user is sent to the settings screen, and
            // onActivityResult installs the APK on return.
            if (!getPackageManager().canRequestPackageInstalls()) {
                openUnknownSourceSettings();
            } else {
                Utils.installAPK(getBaseContext(), apkPath);
                finish();
            }
        }

        @Override
        public void onException(int taskId, Object tag, int errorCode) {
            DebugLog.d("downLoadOCPCApk onException");
            // Failures only show a toast. The toast is posted to the UI thread because this
            // callback may run elsewhere.
            UIThreadDispatcher.dispatch(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(getBaseContext(), "下载失败！");
                }
            });
        }

        @Override
        public void onError(int taskId, Object tag, Object error) {
            DebugLog.d("downLoadOCPCApk onError");
            UIThreadDispatcher.dispatch(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(getBaseContext(), "下载失败！");
                }
            });
        }
    };

    /**
     * 情况1：通过httpproxy后台下载apk
     */
    public final void downloadOcpcApk() {
        // Downloads through ConnectionProxy into apkPath. The false flag is passed through as
        // given.
        ConnectionProxy.httpGetFileAsync(downloadUrl, apkPath, downloadProgressCallback, false, downloadListener);
    }

    /**
     * Opens the unknown-sources settings for this package only. The result returns through
     * onActivityResult with REQUEST_UNKNOWN_SOURCES.
     */
    public final void openUnknownSourceSettings() {
        // 去打开
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:"
                + getPackageName()));
        startActivityForResult(intent, REQUEST_UNKNOWN_SOURCES);
    }

    /**
     * 情况2：通过FileDownload后台下载apk
     */
    public final void downloadWithFileDownloader() {
        // The fallback downloader writes to the same apkPath and reports through the same progress
        // and result callbacks.
        FileDownload.getInstance().downloadFile(downloadUrl, apkPath, downloadProgressCallback, downloadListener);
    }

    public final void requestPhonePermissionThenStart() {
        // Dispatch type 1 starts the API-debug request, which needs no scanned text or response.
        requestPhonePermissionThen(REQUEST_READ_PHONE, null, null);
    }

    /**
     * 请求手机权限
     */
    public final void requestPhonePermissionThen(final int reqResult, final String qrContent, final Object param) {
        // 1、先检测是否有权限
        // 2、如果有权限，直接处理；没有权限，申请权限
        if (PermissionUtil.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            // With READ_PHONE_STATE already granted, the handler runs at once and synchronously.
            dispatchParamResponse(reqResult, qrContent, param, true);
        } else {
            // The requester is kept in a field so that onRequestPermissionsResult can pass the
            // result back. 113 is the request code given to the permission helper.
            phoneStateRequester = PermissionUtil.with(this)
                    .request(Manifest.permission.READ_PHONE_STATE)
                    .onAllGranted(new Func.Func1() {
                        @Override
                        public void call() {
                            dispatchParamResponse(reqResult, qrContent, param, true);
                        }
                    }).onItemDenied(new Func.Func3() {
                        @Override
                        public void call(List<String> denyList) {
                            ToastUtil.showToast(CaptureActivity.this, getString(R.string.read_device_status_reject));
                            // Denial still runs the same handler after a toast. Only the permited
                            // flag differs.
                            dispatchParamResponse(reqResult, qrContent, param, false);
                        }
                    })
                    .apply(113);
        }
    }

    /**
     * @param reqResult 请求类型：1 应用API联调，2 OCPC参数，3 BQT落地页参数
     * @param permited  是否已获得手机状态权限
     */
    public final void dispatchParamResponse(int reqResult, final String qrContent, Object param, boolean permited) {
        // Any exception thrown by a handler, including a failed cast of param, is swallowed, and
        // that flow stops without a message.
        try {
            switch (reqResult) {
                case REQUEST_READ_PHONE:
                    // 品牌直达-应用联调扫码落地页
                    requestApiDebug();
                    break;
                case 2:
                    handleOcpcParam((OCPCParamResponse) param);
                    break;
                case 3:
                    // 发送接口请求，同步用户有效性（广告中心）
                    handleBqtResponse(qrContent, (BQTParamResponse) param);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public final String getFuwuBaseUrl() {
        // Always the production host. FUWU_TEST_URL is not returned here.
        return FUWU_BASE_URL;
    }

    public final void initBroadcastReceiver() {
        // The receiver shows the invalid overlay when a local broadcast with the action
        // action_capture_show_invalid arrives.
        invalidReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showInvalidQr();
            }
        };
        IntentFilter filter = new IntentFilter("action_capture_show_invalid");
        LocalBroadcastManager.getInstance(this).registerReceiver(invalidReceiver, filter);
    }

    /**
     * 显示下载通知栏
     */
    public void showDownloadNotification() {
        // A new wrapper and config are built on every call. The progress callbacks reuse them,
        // with notification id 1, so progress updates replace the same notification.
        notifyWrapper = new NotifyWrapper(this);
        // notification config
        notifyConfig = new NotifyWrapper.Config()
                .setTicker("下载中，请稍等") // 设置状态栏显示的通知文本提示。
                .setTitle("内容下载")  // 设置通知中心的标题
                .setContent("正在下载") // 设置通知中心中的内容。
                .setProgress(100, 0, false)
                .setWhen(System.currentTimeMillis()) // 设置展现时间
                .setPriority(Notification.PRIORITY_DEFAULT) // 设置优先级
                .setEnableLights(true)// 设置触发时，手机LED呼吸灯
                .setOngoing(false)
                .setAutoCancel(true) // 点击后自动清除
                .setSmallIcon(R.drawable.ic_launcher)
                .setVisibility(Notification.VISIBILITY_SECRET)
                .setNotifyId(1);

        // Posts the initial notification with a 0 of 100 progress bar before any bytes arrive.
        notifyWrapper.notify(notifyConfig);
    }

    /**
     * 申请读写内存权限
     */
    public final void requestStoragePermission() {
        // Requests both storage permissions with request code 100. The result comes back through
        // onRequestPermissionsResult, which routes it here because the first permission is a
        // storage permission.
        storageRequester = PermissionUtil.with(this).request(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}).onAllGranted(new Func.Func1() {
            @Override
            public void call() {
                openAlbum();
            }
        }).onItemDenied(new Func.Func3() {
            @Override
            public void call(List<String> denyList) {
                // A denial with an empty list is ignored. Otherwise a toast explains that the
                // album needs storage access.
                if (!EmptyUtils.notEmpty(denyList)) {
                    return;
                }
                setToastMessage("打开相册需要存储权限");
            }
        }).apply(100);
    }

    /**
     * Reads the platform's internal status_bar_height dimension id by reflection and converts it
     * to pixels. Any failure returns 0, which makes calculateScanRect place the rectangle lower by
     * that height.
     */
    public final int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int status_bar_height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            // The field holds a resource id, so getDimensionPixelSize turns it into the pixel
            // height for this device.
            statusBarHeight = getResources().getDimensionPixelSize(status_bar_height);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return statusBarHeight;
    }

}
