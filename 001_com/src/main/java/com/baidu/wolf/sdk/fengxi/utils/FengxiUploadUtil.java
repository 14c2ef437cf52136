/*
 * Drains stored log rows from DataBaseManager and uploads them in batches. readLogAndUpload scans
 * every row, routes each by logType into one of two lists, and sends a list through uploadLog
 * whenever it reaches UPLOAD_LOG_MAX, then sends any remainder after the scan. uploadLog parses
 * each row's protobuf text-format content into an FXCollection and wraps them in one FXTrackingLog
 * tagged with product, platform and mode. It sends the log through FXHttp and deletes the batch's
 * rows according to the outcome. Both methods do nothing when FengxiActivityManager has no
 * Application.
 */
package com.baidu.wolf.sdk.fengxi.utils;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.wolf.sdk.fengxi.activity.FengxiActivityManager;
import com.baidu.wolf.sdk.fengxi.datamodel.StatsDataCenter;
import com.baidu.wolf.sdk.fengxi.db.DataBaseManager;
import com.baidu.wolf.sdk.fengxi.db.StatsBean;
import com.baidu.wolf.sdk.fengxi.http.FXHttp;
import com.baidu.wolf.sdk.fengxi.http.Response;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxiConfig;
import com.baidu.wolf.sdk.pddata.FXCollectionBean;
import com.baidu.wolf.sdk.pddata.FXTrackingLogBean;
import com.google.protobuf.TextFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * 凤西工具类
 */
public class FengxiUploadUtil {
    private static final String TAG = "FengxiUploadUtil";
    public final static String ACTION_UPLOAD_LOG = "action_upload_log";
    public final static String ACTION_PARAM = "action_para";
    //upload_log_num
    public static final int UPLOAD_LOG_MAX = 100;

    /**
     * @param tag      log
     * @param needCode 为 true 时不检查应用是否在后台
     */
    public static void readLogAndUpload(String tag, boolean needCode) {
        // An empty or null tag falls back to the class tag for every log line in this call.
        if (TextUtils.isEmpty(tag)) {
            tag = TAG;
        }

        DataBaseManager dataBaseManager = DataBaseManager.getInstance();

        Context context = FengxiActivityManager.getInstance().getApplication();
        if (context == null) {
            return;
        }
        Cursor cursor = null;
        try {
            // The cursor is closed in the finally block on every exit, including the early returns
            // inside the loop.
            cursor = dataBaseManager.queryAll(context);
            if (cursor == null) {
                return;
            }
            LogUtil.d(tag, "begin upload db count  = " + dataBaseManager.getCount(context));
            List<StatsBean> mList = new ArrayList<>();
            List<StatsBean> autoList = new ArrayList<>();
            while (cursor.moveToNext()) {
                // Checked before each row. Unless needCode is true, the app is in the background,
                // or upload-to-sample is on, the scan stops here. Rows already collected but not
                // yet sent stay in the database for a later call, while batches sent earlier are
                // already deleted.
                if (!needCode &&
                        !FengxiActivityManager.getInstance().isAppInBackgroud() &&
                        !StatsDataCenter.getInstance().getStatsFengxiConfig().isUploadToSample()) {
                    LogUtil.d(tag, "App is not in background!");
                    return;
                }
                // A row that cannot be turned into a bean is skipped without being deleted, so it
                // is seen again on every scan.
                StatsBean statsBean = dataBaseManager.statsFromCursor(cursor);

                if (statsBean == null) {
                    LogUtil.d(tag, "statsBean is null!");
                    continue;
                }

                // logType 1 is the quantity-based mode and 0 the automatic mode; any other value
                // is deleted at once and never uploaded.
                if (statsBean.logType == 1) {
                    //按量上传的日志
                    mList.add(statsBean);
                } else if (statsBean.logType == 0) {
                    // 自动上传的日志
                    autoList.add(statsBean);
                } else {
                    dataBaseManager.delete(context, statsBean);
                    LogUtil.d(tag, "logType exception, delete");
                }

                // Batches are flushed during the scan. For example, 250 type-1 rows give sends of
                // 100 and 100 here and one of 50 after the loop.
                if (mList.size() >= UPLOAD_LOG_MAX) {
                    uploadLog(mList, 1, tag);
                    mList.clear();
                }
                if (autoList.size() >= UPLOAD_LOG_MAX) {
                    uploadLog(autoList, 0, tag);
                    autoList.clear();
                }
            }

            // Sends the partial batches left after the cursor is exhausted.
            if (mList.size() > 0) {
                uploadLog(mList, 1, tag);
                mList.clear();
            }
            if (autoList.size() > 0) {
                uploadLog(autoList, 0, tag);
                autoList.clear();
            }

        } catch (Exception e) {
            // Any exception aborts the rest of the scan; only batches already handled by uploadLog
            // have been deleted.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }


    /**
     * @param statsBeans             list
     * @param acquisitionAutoModeVal 采集模式 0：自动模式 1：按量采集模式
     */
    private static void uploadLog(List<StatsBean> statsBeans, int acquisitionAutoModeVal, String tag) {
        if (TextUtils.isEmpty(tag)) {
            tag = TAG;
        }
        Log.d(tag, "fengxi sd!");

        if (statsBeans == null) {
            return;
        }

        DataBaseManager dataBaseManager = DataBaseManager.getInstance();
        Context context = FengxiActivityManager.getInstance().getApplication();

        if (context == null) {
            return;
        }
        StatsFengxiConfig statsFengxiConfig = StatsDataCenter.getInstance().getStatsFengxiConfig();
        FXTrackingLogBean.FXTrackingLog.Builder builder = FXTrackingLogBean.FXTrackingLog.newBuilder();

        // Product and platform default to "" because generated protobuf setters reject null.
        if (statsFengxiConfig.getProduct() != null) {
            builder.setProduct(statsFengxiConfig.getProduct());
        } else {
            builder.setProduct("");
        }
        if (statsFengxiConfig.getPlatform() != null) {
            builder.setPlatform(statsFengxiConfig.getPlatform());
        } else {
            builder.setPlatform("");
        }
        //采集模式 0：自动模式 1：按量采集模式
        builder.setAcquisitionAutoMode(acquisitionAutoModeVal);
        // Rows with null or unparseable content are left out of the request but stay in
        // statsBeans, so they are deleted together with the batch whenever the batch is deleted.
        for (StatsBean bean : statsBeans) {
            if (bean == null) {
                LogUtil.d(tag, "statsBean is null!");
                continue;
            } else {
                String text = bean.content;
                if (text != null) {
                    FXCollectionBean.FXCollection fxCollection = null;
                    try {
                        FXCollectionBean.FXCollection.Builder fb = FXCollectionBean.FXCollection.newBuilder();
                        TextFormat.merge(text, fb);
                        fxCollection = fb.build();
                        if (fxCollection == null) {
                            LogUtil.d(tag, "fxCollection is null!");
                            continue;
                        }
                    } catch (Exception e) {
                        LogUtil.d(tag, "content to fxCollection exception!");
                        continue;
                    }
                    builder.addCollections(fxCollection);
                } else {
                    LogUtil.d(tag, "content is null!");
                    continue;
                }
            }
        }

        FXHttp fxHttp = new FXHttp();
        FXTrackingLogBean.FXTrackingLog fxTrackingLog = builder.build();
        // A status of 0 in the response is treated as success, and every row of the batch is
        // removed.
        if (!fxTrackingLog.getCollectionsList().isEmpty()) {
            Response resbody = fxHttp.sendData(fxTrackingLog, 0);
            if (resbody != null && resbody.getStatus() == 0) {
                dataBaseManager.delete(context, statsBeans);
                LogUtil.d(tag, "namu log delete");
            } else {
                // After a failed send the rows are kept for a later retry, unless upload-to-sample
                // is on, in which case they are dropped anyway.
                if (StatsDataCenter.getInstance().getStatsFengxiConfig().isUploadToSample()) {
                    dataBaseManager.delete(context, statsBeans);
                }
            }
        } else {
            // 没有可上传的数据，日志直接删除
            dataBaseManager.delete(context, statsBeans);
        }
        // The row count is logged only when LogUtil debug output is enabled.
        LogUtil.d(tag, "uploadLog finished dataBaseManager.getCount= " + dataBaseManager.getCount(context));
    }
}
