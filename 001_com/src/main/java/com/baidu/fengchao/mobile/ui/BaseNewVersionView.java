package com.baidu.fengchao.mobile.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.fengchao.common.AppState;
import com.baidu.fengchao.common.CommonUtil;
import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.UpdateSoftResponse;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.fengchao.callback.ViewCallback;
import com.baidu.melvilix.presenter.UnreadMessageCountPresenter;
import com.baidu.melvilix.mobile.ui.MoreInformationView;
import com.baidu.melvilix.mobile.ui.FinanceView;
import com.baidu.fengchao.presenter.UpdatePresenter;
import com.baidu.fengchao.presenter.BasePresenter;
import com.baidu.fengchao.ui.R;
import com.baidu.melvilix.mobile.ui.DialogHelpActivity;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.melvilix.widget.MenuHorizontalScrollView;
import com.baidu.mobstat.StatService;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnCancelListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.umbrella.config.SwitchConfigManager;
import com.baidu.umbrella.config.SwitchConfigType;
import com.baidu.umbrella.widget.PopTipView;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 *         对话框基类
 */
public class BaseNewVersionView extends FragmentActivity implements View.OnClickListener, ViewCallback {

    private static final String TAG = "BaseNewVersionView";

    /**
     * 退出对话框标识码
     */
    private static final int EXIT_DIALOG_CODE = 100;
    // 底栏的布局
    private LinearLayout bottomContent;
    private LayoutInflater inflater;

    private MenuSlideReceiver menuSlideReceiver;

    // 弹出消息框:
    private DialogReceiver dialogReceiver = null;
    protected ProgressDialog loadingDialog = null;
    // 显示升级的ProgressDialog
    private ProgressDialog downloadProgressDialog;
    // apk在本地存放的路径
    private String apkPath;
    // apk的md5码
    private String apkMd5;
    // 新版本的版本号
    private String versionName = "V1.0";
    // apk的描述信息
    private String updateContent;
    // apk下载的URL地址
    private String downloadUrl;
    // 是否强制更新，强制更新终端只弹出一个提示框，非强制更新有两个提示选择框
    private boolean isForcedUpdate = false;
    // 是否正在更新应用
    private boolean isUpdating = false;
    // 是否由用户主动检查更新
    protected boolean isManualCheck = false;
    // 是否正在显示更新对话框
    private boolean isShowingUpdateDialog = false;
    /**
     * 上次点击退出的时间
     */
    private long lastExitClickTime;

    private PopTipView messageNumberView;
    private ImageView carolRedDot; // 卡罗指示红点
    private ImageView meetingRedDot; // 高工审核指示红点
    private ImageView moreRedDot; // 更多按钮的小红点

    // 新消息的receiver和wrapper
    private UnreadMessageCountPresenter.UnreadMessageCountReceiverWrapper unreadReceiverWrapper;

    private BasePresenter apkUpdatePresenter;

    private UpdatePresenter updatePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatService.setOn(this, 1);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        apkUpdatePresenter = new BasePresenter(this);
        inflater = LayoutInflater.from(this);
        setContentView(inflater.inflate(R.layout.umbrella_menu_scroll_view, null));
        bottomContent = (LinearLayout) findViewById(R.id.bottom_content);
        messageNumberView = (PopTipView) findViewById(R.id.menu_message_number);
        carolRedDot = (ImageView)findViewById(R.id.carol_red_dot);
        meetingRedDot = (ImageView)findViewById(R.id.meeting_register_red_dot);
        moreRedDot = (ImageView)findViewById(R.id.more_button_red_dot);

        IntentFilter filter = new IntentFilter("com.baidu.fengchao.dialog.message");
        dialogReceiver = new DialogReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(dialogReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(dialogReceiver, filter,
                    getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

        menuSlideReceiver = new MenuSlideReceiver();
        IntentFilter filter1 = new IntentFilter("MENU_SLIDE_BROADCAST");
        registerReceiver(menuSlideReceiver, filter1);

        unreadReceiverWrapper = new UnreadMessageCountPresenter.UnreadMessageCountReceiverWrapper(messageNumberView);
        unreadReceiverWrapper.register(this);

        showUnreadBadge(carolRedDot, messageNumberView, false);
        UmbrellaApplication.getInstance().onActivityCreated(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        UmbrellaApplication.getInstance().onActivityCreated(this);
    }

    protected void showUnreadBadge(ImageView imageView, PopTipView popTipView, boolean isUpdate) {
        int count = UnreadMessageCountPresenter.getInstance().getUnreadCount(isUpdate);
        // 卡罗消息
        if (count > 0 && popTipView != null) {
            popTipView.setTipCount(count);
        } else {//高工审核
            if (popTipView != null) {
                popTipView.setVisibility(View.INVISIBLE);
            }
            if (imageView != null) {
                // 卡罗消息或高工审核任意一个
                if (!UmbrellaApplication.isRedDotDisabled) {
                    // 高工审核
                    if ((UmbrellaApplication.hasMeetingRegister && !isMeetingClicked()) ||
                            // 管家（手势密码开关）
                            SwitchConfigManager.getInstance().isSwitchOn(SwitchConfigType.BUTTON, "lock_gesture_switch_button")) {
                        imageView.setVisibility(View.VISIBLE);
                        return;
                    }

                    if (UmbrellaApplication.hasMoreButtonNews) {
                        imageView.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void showBottomContent() {
        bottomContent.setVisibility(View.VISIBLE);
    }

    public void showLogoutDialog() {
        UmbrellaDialogManager.showLogoutDialog(this);
    }

    @Override
    protected void onResume() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {// 是否竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
        }

        // 将该类放入AppState中，接受外部消息
        AppState.currentView = this;

        if (UmbrellaApplication.pendingDialogIntents != null) {
            for (int i = 0; i < UmbrellaApplication.pendingDialogIntents.size(); i++) {
                startActivity(UmbrellaApplication.pendingDialogIntents.get(i));
            }
            UmbrellaApplication.pendingDialogIntents.clear();
        }

        // 踢出对话框
        if (UmbrellaApplication.isKickedOut) {
            UmbrellaDialogParameter dialogConfig = new UmbrellaDialogParameter();
            dialogConfig.title = getString(R.string.title_dialog_title);
            dialogConfig.content = getString(R.string.dialog_msg_kickout);
            dialogConfig.setLeftButton(getString(R.string.yes), null);
            UmbrellaDialogManager.showDialogInActivity(this, dialogConfig);
            UmbrellaApplication.isKickedOut = false;
        }

        super.onResume();
        StatWrapper.onResume(this);
        UmbrellaApplication.getInstance().checkForeground();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 消息
            case R.id.message:
                Intent messageIntent = new Intent(BaseNewVersionView.this, MyMessageView.class);
                messageIntent.putExtra("fromMenu", true);
                UnreadMessageCountPresenter.getInstance().clearCount();
                startActivity(messageIntent);
                overridePendingTransition(R.anim.push_in, R.anim.push_out);
                break;

            case R.id.finance:
                Intent financeIntent = new Intent(BaseNewVersionView.this, FinanceView.class);
                financeIntent.putExtra("fromMenu", true);
                startActivity(financeIntent);
                overridePendingTransition(R.anim.push_in, R.anim.push_out);
                break;

            case R.id.account:
                Intent accountIntent = new Intent(BaseNewVersionView.this, MyAccountView.class);
                accountIntent.putExtra("fromMenu", true);
                startActivity(accountIntent);
                overridePendingTransition(R.anim.push_in, R.anim.push_out);
                break;

            case R.id.more:
                Intent moreIntent = new Intent(BaseNewVersionView.this, MoreInformationView.class);
                moreIntent.putExtra("fromMenu", true);
                startActivity(moreIntent);
                overridePendingTransition(R.anim.push_in, R.anim.push_out);

                break;

            case R.id.exit:
                if ((System.currentTimeMillis() - lastExitClickTime) > 1000) {
                    showLogoutDialog();
                    lastExitClickTime = System.currentTimeMillis();
                }
                break;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 监测版本更新信息。
     */
    public void startUpdateCheck() {
        new UpdatePresenter(this).loadData(false, false, false);
    }

    @Override
    protected void onDestroy() {
        if (dialogReceiver != null) {
            unregisterReceiver(dialogReceiver);
        }
        if (menuSlideReceiver != null) {
            unregisterReceiver(menuSlideReceiver);
        }
        if (unreadReceiverWrapper != null) {
            unregisterReceiver(unreadReceiverWrapper);
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public String getStringRes(int resId) {
        return getString(resId);
    }

    @Override
    public void showMessageRes(int resId) {
        showToast(getStringRes(resId));
    }

    @Override
    public void showToast(String string) {
        if (this != null && !this.isFinishing()) {
            Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void handleResult(int requestCode, Object response) {
    }

    @Override
    public void handleFailures(int requestCode, ResHeader resHeader) {
        int code = -1;
        List<Failure> list = resHeader.getFailures();
            if (0 < list.size()) {

                Failure fa = list.get(0);

                code = fa.getCode();
        }
        if (code != -1) {
            switch (code) {

            // 如果是登出异常，那么直接跳转到登录界面。
                case 8206:
                    // 退出应用
                    UmbrellaApplication.getInstance().exitApp();
                    Intent intent = new Intent();
                    intent.setClass(this.getApplicationContext(), LoginView.class);
                    startActivity(intent);
                    this.finish();
                    break;

            // 错误码处理
                default:
                    CommonUtil.handleErrorCode(this, requestCode, code);
                    break;

            }
        }
    }

    @Override
    public void forwardRequest(int apiId, int code) {
        apkUpdatePresenter.forwardRequest(apiId, code);
    }

    @Override
    public void gotoLogin() {
        Intent intent = new Intent();
        intent.setClass(this.getApplicationContext(), LoginView.class);
        startActivity(intent);
        this.finish();
    }

    public ProgressDialog showLoadingDialog(Context context) {
        ProgressDialog dialog = null;
        try {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.show();
            loadingDialog.getWindow().setContentView(R.layout.loading);
            LayoutInflater flater = LayoutInflater.from(context);

            View v = flater.inflate(R.layout.loading, null);
            v.getBackground().setAlpha(180);
            loadingDialog.getWindow().setContentView(v);
            dialog = loadingDialog;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }

    public ProgressDialog showLoadingDialog1(Context context) {
        ProgressDialog dialog = null;
        try {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.show();
            loadingDialog.getWindow().setContentView(R.layout.loading1);
            LayoutInflater flater = LayoutInflater.from(context);

            View v = flater.inflate(R.layout.loading1, null);
            v.getBackground().setAlpha(180);
            loadingDialog.getWindow().setContentView(v);
            dialog = loadingDialog;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }

    public ProgressDialog showUpdateLoadingDialog(Context context) {
        ProgressDialog dialog = null;
        try {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.show();
            loadingDialog.getWindow().setContentView(R.layout.updateloading);
            LayoutInflater flater = LayoutInflater.from(context);

            View v = flater.inflate(R.layout.updateloading, null);
            v.getBackground().setAlpha(180);
            loadingDialog.getWindow().setContentView(v);
            dialog = loadingDialog;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }

    public ProgressDialog showBusinessBridgeLoadingDialog(Context context) {
        ProgressDialog dialog = null;
        try {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.show();
            loadingDialog.getWindow().setContentView(R.layout.business_bridge_loading);
            LayoutInflater flater = LayoutInflater.from(context);
            View v = flater.inflate(R.layout.business_bridge_loading, null);
            v.getBackground().setAlpha(180);
            loadingDialog.getWindow().setContentView(v);
            dialog = loadingDialog;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * 显示检测版本更新的提示。
     * 
     * @param requestCode
     *            更新类型
     */
    private void showUpdateDialog(int requestCode) {
        UmbrellaDialogParameter dialogConfig = new UmbrellaDialogParameter();
        switch (requestCode) {

            case 0: // 强制更新
                isShowingUpdateDialog = true;
                dialogConfig.title = getString(R.string.update_title, versionName);
                dialogConfig.content = getString(R.string.force_update_tip, updateContent);
                dialogConfig.setLeftButton(getString(R.string.update_instantly), new UmbrellaDialogOnClickListener() {
                    @Override
                    public void onClick(int key, Object dialog) {
                        apkUpdatePresenter.saveUpdatePromptDate(BaseNewVersionView.this, "");
                        isShowingUpdateDialog = false;
                        showDefaultLoading();
                        downloadApk();
                    }
                });
                dialogConfig.setOnCancelListener(new UmbrellaDialogOnCancelListener() {
                    @Override
                    public void onCancel(Object dialog) {
                        UmbrellaApplication.getInstance().exitApp();
                    }
                });
                break;

            case 1: // 非强制更新
                isShowingUpdateDialog = true;
                dialogConfig.title = getString(R.string.update_title, versionName);
                dialogConfig.content = updateContent;
                dialogConfig.setLeftButton(getString(R.string.no_instantly), new UmbrellaDialogOnClickListener() {
                    @Override
                    public void onClick(int key, Object dialog) {
                        apkUpdatePresenter.saveUpdatePromptDate(BaseNewVersionView.this, DateUtil.getCurrentDate());
                        apkUpdatePresenter.saveUpdateVersion(BaseNewVersionView.this, versionName);
                        isShowingUpdateDialog = false;
                    }
                });
                dialogConfig.setRightButton(getString(R.string.update_instantly), new UmbrellaDialogOnClickListener() {
                    @Override
                    public void onClick(int key, Object dialog) {
                        isShowingUpdateDialog = false;
                        showDefaultLoading();
                        downloadApk();
                        apkUpdatePresenter.saveUpdatePromptDate(BaseNewVersionView.this, "");
                    }
                });
                break;

            case 2: // 已是最新版本
                if (isManualCheck) {
                    isManualCheck = false;
                    dialogConfig.title = getString(R.string.already_newest_version);
                    dialogConfig.content = getString(R.string.already_newest_version_dialog_content, versionName);
                    dialogConfig.setLeftButton(getString(R.string.return_advice), new UmbrellaDialogOnClickListener() {
                        @Override
                        public void onClick(int key, Object dialog) {
                            Intent intent = new Intent(BaseNewVersionView.this, AdviceEditActivity.class);
                            intent.putExtra("position_advice", 2);
                            startActivity(intent);
                        }
                    });
                    dialogConfig.setRightButton(getString(R.string.message_dialog_btn_cancel), null);
                }
                break;

            case 3: // 强制更新时下载apk失败
                dialogConfig.cancelable = false;
                dialogConfig.title = getString(R.string.cache_title_dialog);
                dialogConfig.content = getString(R.string.new_app_download_failed);
                dialogConfig.setLeftButton(getString(R.string.cancle), new UmbrellaDialogOnClickListener() {
                    @Override
                    public void onClick(int key, Object dialog) {
                        UmbrellaApplication.getInstance().exitApp();
                    }
                });
                dialogConfig.setRightButton(getString(R.string.commit), new UmbrellaDialogOnClickListener() {
                    @Override
                    public void onClick(int key, Object dialog) {
                        showDefaultLoading();
                        downloadApk();
                    }
                });
                break;

            case 4: // 非强制更新时下载apk失败
                dialogConfig.title = getString(R.string.cache_title_dialog);
                dialogConfig.content = getString(R.string.new_app_download_failed);
                dialogConfig.setLeftButton(getString(R.string.cancle), null);
                dialogConfig.setRightButton(getString(R.string.commit), new UmbrellaDialogOnClickListener() {
                    @Override
                    public void onClick(int key, Object dialog) {
                        showDefaultLoading();
                        downloadApk();
                    }
                });
                break;

            case 5: // 下载的apk校验失败
                dialogConfig.title = getString(R.string.cache_title_dialog);
                dialogConfig.content = getString(R.string.new_app_downloaded_error);
                if (isForcedUpdate) {
                    dialogConfig.cancelable = false;
                    dialogConfig.setLeftButton(getString(R.string.cancle), new UmbrellaDialogOnClickListener() {
                        @Override
                        public void onClick(int key, Object dialog) {
                            UmbrellaApplication.getInstance().exitApp();
                        }
                    });
                } else {
                    dialogConfig.setLeftButton(getString(R.string.cancle), null);
                }
                dialogConfig.setRightButton(getString(R.string.commit), new UmbrellaDialogOnClickListener() {
                    @Override
                    public void onClick(int key, Object dialog) {
                        showDefaultLoading();
                        downloadApk();
                    }
                });
                break;

            case EXIT_DIALOG_CODE:
                // 退出对话框
                dialogConfig.title = getString(R.string.exit);
                dialogConfig.setLeftButton(getString(R.string.no), null);
                dialogConfig.setRightButton(getString(R.string.yes), new UmbrellaDialogOnClickListener() {
                    @Override
                    public void onClick(int key, Object dialog) {
                        // 退出账户信息
                        UmbrellaApplication.getInstance().exitApp();
                    }
                });
                break;

            default:
                return;
        }
        UmbrellaDialogManager.showDialogInActivity(this, dialogConfig);
    }

    // 新版本应用通知广播接收者
    public class DialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                return;
            }
            int category = intent.getIntExtra("category", -1);
            String message = intent.getStringExtra("message");
            LogUtil.D(TAG, "message==" + message);
            LogUtil.D(TAG, "category==" + category);

            if (AppState.currentView != BaseNewVersionView.this) {
                return;
            }
            switch (category) {
                case 1000:
                case 1001:// 数据网络错误，弹出一个Toast
                    if (!UmbrellaApplication.isErrorToastShown) {
                        UmbrellaApplication.isErrorToastShown = true;
                        CommonUtil.showToast(context, message);
                    }
                    break;

                case 2000:// 数据网络错误，弹出一个对话框
                    CommonUtil.showErrorDialog(context, message);
                    break;

                case 2500:// 软件更新
                    UpdateSoftResponse reponse = (UpdateSoftResponse) intent.getSerializableExtra("rep");
                    handleUpdateResponse(reponse);
                    break;

                case 3100:
                    CommonUtil.showErrorDialog(context, message);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onUpdateResponse(int requestCode, UpdateSoftResponse response) {// 需要更新时
        try {
            versionName = response.getVersion();
            updateContent = response.getContent();
            downloadUrl = response.getDownloadUrl();
            apkMd5 = response.getMd5();
            isForcedUpdate = response.isForced();
                // 需要更新或者用户主动检查更新时，提示用户
                if (response.isNeedUpdate() || isManualCheck) {

                    showUpdateDialog(requestCode);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showDefaultLoading() {
        if (this != null && !this.isFinishing()) {
            loadingDialog = showLoadingDialog(this);
        }
    }

    @Override
    public void showUpdateWaiting() {
        if (this != null && !this.isFinishing()) {
            loadingDialog = showUpdateLoadingDialog(this);
        }
    }

    @Override
    public void sendHandlerMessage(int what, int maxProgress) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = maxProgress;
        handler.sendMessage(msg);
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    isUpdating = true;
                    dismissLoading();
                    downloadProgressDialog = new ProgressDialog(BaseNewVersionView.this);
                    // 设置ProgressDialog样式为长方形样式
                    downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    downloadProgressDialog.setTitle("下载中");
                    downloadProgressDialog.setIndeterminate(false);
                    downloadProgressDialog.setCancelable(false);
                    downloadProgressDialog.setMax(msg.arg1);
                    downloadProgressDialog.setProgress(0);

                    try {
                        downloadProgressDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        isUpdating = false;
                        if (downloadProgressDialog != null && downloadProgressDialog.isShowing()) {
                            downloadProgressDialog.cancel();
                        }
                        // 判断下载的文件是否正确
                        if (apkUpdatePresenter.checkMd5(apkPath, apkMd5)) {
                            installApk(apkPath);
                        } else {
                            showUpdateDialog(5);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 2:
                    try {
                        downloadProgressDialog.setProgress(msg.arg1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3: /*
                         * 更新应用程序下载出现异常
                         */
                    try {
                        isUpdating = false;

                        if (downloadProgressDialog != null && downloadProgressDialog.isShowing()) {
                            downloadProgressDialog.cancel();
                        }

                        dismissLoading();

                        // 如果是强制更新，取消即退出应用
                        if (isForcedUpdate) {

                            showUpdateDialog(3);
                        } else {
                            showUpdateDialog(4);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 安装下载好的新版本应用程序
     * 
     * @param path
     */
    @Override
    public void installApk(final String path) {// path为下载后保存的文件名
        try {
            Runtime.getRuntime().exec("chmod 644 " + path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7 a file:// uri throws FileUriExposedException: the installer gets a content uri.
            intent.setDataAndType(FileProvider.getUriForFile(this, "com.baidu.melvilix.ui.fileProvider", new File(path)),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void dismissDialogs() {
        dismissLoading();
        if (downloadProgressDialog != null && downloadProgressDialog.isShowing()) {
            downloadProgressDialog.dismiss();
        }
    }

    @Override
    public void dismissLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getApkPath(Context context) {
        String path = "";
        // 判断sd卡是否存在
        boolean isSDCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (isSDCardExist) {// 保存到sd卡
            path = context.getExternalFilesDir(null) + "/temp";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdir();
            }
            path = context.getExternalFilesDir(null) + "/temp/melvilix.apk";
        } else {// 保存到该APP的cache目录下，不需要读写权限
            path = context.getCacheDir() + "/melvilix.apk";
        }
        return path;
    }

    private void downloadApk() {
        if (this != null && !this.isFinishing()) {
            apkPath = getApkPath(this);
            apkUpdatePresenter.downloadApk(downloadUrl, apkPath, apkMd5);
        }
    }

    protected void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    protected void showKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    // 处理更新检查结果
    public void handleUpdateResponse(UpdateSoftResponse response) {
        if (response != null) {
            if (response.isNeedUpdate()) {
                boolean isForced = response.isForced();
                downloadUrl = response.getDownloadUrl();
                apkMd5 = response.getMd5();
                versionName = response.getVersion();
                updateContent = response.getContent();
                if (isForced) {
                    onUpdateResponse(0, response);
                } else {
                    onUpdateResponse(1, response);
                }
            } else {
                onUpdateResponse(2, response);
            }
        }
    }

    // **************************************以下是menu的一些函数****************************************

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.common_menus, menu);

        updatePresenter = new UpdatePresenter(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent();
        switch (item.getItemId()) {
            case R.id.menu_loginout:
                StatWrapper.onEvent(this, getString(R.string.logoutID), getString(R.string.logoutFromMenuLabel),
                        1);
                showLogoutDialog();// 弹出退出登陆dialog
                break;
            case R.id.menu_exit:// 直接退出
                try {
                    UmbrellaApplication.getInstance().exitApp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.menu_refresh:
                isManualCheck = true;
                updatePresenter.loadData(isManualCheck, false, true);
                break;
            case R.id.menu_help:
                intent.setClass(this, DialogHelpActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_feedback:
                Intent intentData = new Intent(this, AdviceEditActivity.class);
                intentData.putExtra("position_advice", 3);
                startActivity(intentData);
                break;
            case R.id.menu_contact_service:
                showServiceCallDialog();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatWrapper.onPause(this);
        UmbrellaApplication.getInstance().onActivityPaused(this);
    }

    private void showServiceCallDialog() {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.update_confirm_dialog);

            TextView confirmTv = (TextView) window.findViewById(R.id.update_confirm_content_et);
            confirmTv.setText(R.string.service_call_hint);

            // 确定按钮
            Button btn1 = (Button) window.findViewById(R.id.update_confirm_btn);
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                    try {
                        startActivity(intent);
                    } catch (SecurityException e) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
                    }

                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            });

            // 取消按钮
            Button btn2 = (Button) window.findViewById(R.id.update_cancle_btn);
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 侧滑栏Receiver
    public class MenuSlideReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("MENU_SLIDE_BROADCAST") && UmbrellaApplication.menuAdapter != null){
                UmbrellaApplication.menuAdapter.notifyDataSetChanged();
                // 刷新小红点和消息数量
                updateRedDots();
                refreshMessageBadge();
            }
        }
    };

    public MenuHorizontalScrollView getMenuScrollView(){
        return null;
    }

    /** The side menu starts to slide: the soft keyboard goes away. */
    protected void onMenuScrollStart() {
        hideKeyboard(getCurrentFocus());
    }

    // 卡罗消息数量
    private void refreshMessageBadge(){
        int messageNumber = UnreadMessageCountPresenter.getInstance().getUnreadCount(false);
        if(messageNumberView != null){
            messageNumberView.setTipCount(messageNumber);
        }
    }

    private void updateRedDots(){
        if(meetingRedDot != null){
            // 更新高工审核小红点
            if((UmbrellaApplication.hasMeetingRegister && !isMeetingClicked())){
                meetingRedDot.setVisibility(View.VISIBLE);
            }else{
                meetingRedDot.setVisibility(View.GONE);
            }

            // 更新更多按钮小红点
            if(SwitchConfigManager.getInstance().isSwitchOn(SwitchConfigType.BUTTON, "lock_gesture_switch_button") || UmbrellaApplication.hasMoreButtonNews){
                moreRedDot.setVisibility(View.VISIBLE);
            }else{
                moreRedDot.setVisibility(View.GONE);
            }

        }
    }

    private boolean isMeetingClicked(){
        String key = SharePreferencesUtil.getString(this, "meeting_already_click", null);
        return !TextUtils.isEmpty(key);
    }

}
