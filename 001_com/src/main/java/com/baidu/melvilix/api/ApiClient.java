package com.baidu.melvilix.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.baidu.commonlib.melvilix.util.MD5Util;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.fengchao.callback.ViewCallback;
import com.baidu.fengchao.presenter.BasePresenter;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.UpdateCampaignRequest;
import com.baidu.melvilix.bean.UpdateKeywordRequest;
import com.baidu.melvilix.bean.ao.AOPackagesRequest;
import com.baidu.melvilix.widget.BaseActivity;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.net.request.ApiRequest.ResponseCallback;

import java.io.File;

/**
 * The middle version's session client of its base screens: logout, and the app's self-update
 * (download with progress, MD5 check, install, the version and device that put the update off).
 */
public class ApiClient {

    public static final String KEY_UPDATE_DEVICE_ID = "update_device_id";
    public static final String KEY_UPDATE_VERSION = "update_version";

    private final Context context;

    private boolean logout;

    public ApiClient(Context context) {
        this.context = context;
    }

    public void setLogout(boolean logout) {
        this.logout = logout;
    }

    /** Ends the session on the server; the answer reaches the callback. */
    public void logout(String tracker, final ResponseCallback callback) throws Exception {
        new MelvilixAPIRequest(context).doLogout(tracker, new AsyncTaskController.ApiRequestListener() {
            @Override
            public void onSuccess(int action, Object response) {
                callback.onResponseSuccess(action, response);
            }

            @Override
            public void onError(int action, ResHeader resHeader) {
                callback.handleFailures(action, resHeader);
            }

            @Override
            public void onIOException(int action, int code) {
                callback.onNetworkError(action, code);
            }
        });
    }

    /** The device that put the update off ("" once the update was taken). */
    public void saveDeviceId(String deviceId) {
        SharePreferencesUtil.putString(context, KEY_UPDATE_DEVICE_ID, deviceId);
    }

    public void saveVersion(String version) {
        SharePreferencesUtil.putString(context, KEY_UPDATE_VERSION, version);
    }

    public String getApkPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = new File(context.getExternalFilesDir(null), "temp");
            if (!dir.exists()) {
                dir.mkdir();
            }
            return new File(dir, "melvilix.apk").getPath();
        }
        return context.getCacheDir() + "/melvilix.apk";
    }

    /** Whether the downloaded app is whole: its MD5 is the expected one (case ignored). */
    public boolean isApkDownloaded(String md5) {
        String path = getApkPath();
        if (md5 == null || !new File(path).isFile()) {
            return false;
        }
        String sum = MD5Util.md5sum(path);
        return sum != null && sum.equalsIgnoreCase(md5);
    }

    public void installApk(Context activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7 a file:// uri throws FileUriExposedException: the installer gets a content uri.
            intent.setDataAndType(FileProvider.getUriForFile(activity, "com.baidu.melvilix.ui.fileProvider",
                    new File(getApkPath())), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(new File(getApkPath())),
                    "application/vnd.android.package-archive");
        }
        activity.startActivity(intent);
    }

    /**
     * Downloads the app on its own thread and reports the steps to the screen: 0 started (the
     * size), 2 progress (bytes so far), 1 done, 3 failed.
     */
    public void startDownload(final String url, final BaseActivity activity, String md5) {
        BasePresenter.downloadApk(url, getApkPath(), activity::sendMessage);
    }

    /**
     * Changes a keyword's bid (the keyword lists of every level send the same price update, told
     * apart by the tracker); the answer (action 16) reaches the screen.
     */
    public void updateKeywordBid(String tracker, UpdateKeywordRequest request, ViewCallback view) {
        new MelvilixAPIRequest(context).updateKeywordsPrice(tracker, request, listener(view));
    }

    public void updateKeywordBidSecondLevel(String tracker, UpdateKeywordRequest request, ViewCallback view) {
        updateKeywordBid(tracker, request, view);
    }

    public void updateKeywordBidThirdLevel(String tracker, UpdateKeywordRequest request, ViewCallback view) {
        updateKeywordBid(tracker, request, view);
    }

    /** Updates keywords (action 58). */
    public void updateKeyword(String tracker, UpdateKeywordRequest request, ViewCallback view) {
        new MelvilixAPIRequest(context).updateKeyword(tracker, request, listener(view));
    }

    /** Updates campaigns, such as their budget (action 20). */
    public void updateCampaign(String tracker, UpdateCampaignRequest request, ViewCallback view) {
        new MelvilixAPIRequest(context).updateCampaign(tracker, request, listener(view));
    }

    /** Loads the account's optimisation packages (action 67). */
    public void sendRequest(String tracker, AOPackagesRequest request, ViewCallback view) {
        new MelvilixAPIRequest(context).getAOPackagesAction(tracker, request, listener(view));
    }

    /**
     * Asks for the account's report of the last dateSpan days (action 2 answers its id), then
     * whether it is made, after sleepTime ms (action 4), then its file's address (action 5).
     */
    public void request(String tracker, int operateDateType, int dateSpan, int statRange, ResponseCallback callback) {
        new MelvilixAPIRequest(context).getProfessionalReportId(tracker, operateDateType, dateSpan, statRange, listener(callback));
    }

    public void request(String tracker, String reportId, Long sleepTime, ResponseCallback callback) {
        new MelvilixAPIRequest(context).getReportFileUrlSate(tracker, reportId, sleepTime, listener(callback));
    }

    public void request(String tracker, String reportId, int operateDateType, ResponseCallback callback) {
        new MelvilixAPIRequest(context).getReportFileUrlRequest(tracker, reportId, operateDateType, listener(callback));
    }

    /** The rows of the account report's file at the address (action 6). */
    public void requestFile(String tracker, String url, ResponseCallback callback) {
        new MelvilixAPIRequest(context).getCSVFileContent(tracker, url, listener(callback));
    }

    private static AsyncTaskController.ApiRequestListener listener(final ResponseCallback callback) {
        return new AsyncTaskController.ApiRequestListener() {
            @Override
            public void onSuccess(int action, Object response) {
                callback.onResponseSuccess(action, response);
            }

            @Override
            public void onError(int action, ResHeader resHeader) {
                callback.handleFailures(action, resHeader);
            }

            @Override
            public void onIOException(int action, int code) {
                callback.onNetworkError(action, code);
            }
        };
    }

    /** Hands a request's answer to the old shell's screen: result, failures, or the network code. */
    private static AsyncTaskController.ApiRequestListener listener(final ViewCallback view) {
        return new AsyncTaskController.ApiRequestListener() {
            @Override
            public void onSuccess(int action, Object response) {
                view.handleResult(action, response);
            }

            @Override
            public void onError(int action, ResHeader resHeader) {
                view.handleFailures(action, resHeader);
            }

            @Override
            public void onIOException(int action, int code) {
                view.forwardRequest(action, code);
            }
        };
    }
}
