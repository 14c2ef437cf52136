package com.baidu.wolf.sdk.fengxi.service;

import android.app.IntentService;
import android.content.Intent;

import com.baidu.wolf.sdk.fengxi.utils.FengxiUploadUtil;

/**
 * Uploads the stored logs off the main thread when started with
 * action_para = action_upload_log (see StatsDataCenter.uploadLog).
 */
public class BackgroundService extends IntentService {
    private static final String TAG = "BackgroundService";

    public BackgroundService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (FengxiUploadUtil.ACTION_UPLOAD_LOG.equals(intent.getStringExtra(FengxiUploadUtil.ACTION_PARAM))) {
            FengxiUploadUtil.readLogAndUpload(TAG, false);
        }
    }
}
