/*
 * Turns app lifecycle, page, tap, event, network-request and crash callbacks into collection
 * records and stores them in a local database for a background service to upload. The public
 * methods run on the caller's thread and mostly pack their arguments into a Bundle and post a
 * Message. LogHandlerThread.handleMessage then hands each message to a handle method on one
 * dedicated looper thread, so the handlers run one at a time in posting order. Each record joins
 * the shared parts held in fields (page, session, user, device, software, system and a freshly
 * read network block) with one action. An auto tap is held back as the pending fxCollection so a
 * following event or request can merge with it, and requests that start soon after an action wait
 * in linkedHashMap until they end or the app goes to background. setStatsFengxiConfig should run
 * before records are saved, because saving reads the configured database limit.
 */
package com.baidu.wolf.sdk.fengxi.datamodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.baidu.wolf.sdk.fengxi.activity.FengxiActivityManager;
import com.baidu.wolf.sdk.fengxi.db.DataBaseManager;
import com.baidu.wolf.sdk.fengxi.db.StatsBean;
import com.baidu.wolf.sdk.fengxi.http.FXHttp;
import com.baidu.wolf.sdk.fengxi.http.Response;
import com.baidu.wolf.sdk.fengxi.service.BackgroundService;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxiConfig;
import com.baidu.wolf.sdk.fengxi.utils.BaseInfoUtils;
import com.baidu.wolf.sdk.fengxi.utils.LogUtil;
import com.baidu.wolf.push.MD5Util;
import com.baidu.wolf.sdk.pddata.FXActionBean;
import com.baidu.wolf.sdk.pddata.FXCollectionBean;
import com.baidu.wolf.sdk.pddata.FXDeviceBean;
import com.baidu.wolf.sdk.pddata.FXNetworkBean;
import com.baidu.wolf.sdk.pddata.FXPageBean;
import com.baidu.wolf.sdk.pddata.FXSessionBean;
import com.baidu.wolf.sdk.pddata.FXSoftBean;
import com.baidu.wolf.sdk.pddata.FXSystemBean;
import com.baidu.wolf.sdk.pddata.FXUserBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Used through one eagerly created instance. The constructor starts the worker thread and builds
 * default record parts, and the handlers then update those parts over the life of the process.
 */
public class StatsDataCenter {
    /**
     * Action id that handleProduct uses when the stopped page's class implements none of the
     * interfaces listed in MAP_PRODUCT_LOG.
     */
    private static final String OTHER_PRODUCT_LOG = "产品线_页面展示_持续时间";
    private static final String TAG = StatsDataCenter.class.getSimpleName();

    /**
     * Upper bound, in UTF-8 bytes, for the IP text put in the network block; getFxNetwork cuts
     * longer values to this many bytes.
     */
    private static final int IP_ADDRESS_MAX_LENGTH = 32;

    /**
     * Message codes dispatched by LogHandlerThread.handleMessage; each posting method sends one of
     * these with a Bundle keyed by the KEY_ constants below.
     */
    private static final int AUTO_SINGLE_TAP_UP = 14;
    private static final int SET_CRASH_INFO = 11;
    private static final int GET_SERVER_TIME = 12;
    private static final int SET_NET_RESULT_ERROR = 13;
    private static final int SET_MANUAL_EVENT = 15;
    private static final int SAVE_LOG = 0;
    private static final int UPLOAD_LOG = 1;
    private static final int REQUEST_BEGIN = 2;
    private static final int REQUEST_END = 3;
    private static final int APP_TO_BACKGROUND = 4;
    private static final int APP_TO_FOREGROUND = 5;
    private static final int START_NEW_PAGE = 6;
    private static final int STOP_PAGE = 7;
    private static final int SET_EVENT = 8;
    private static final int SINGLE_TAP_CONFIRMED = 9;
    private static final int SINGLE_TAP_UP = 10;
    private static final int SET_SCROLL = 16;
    /**
     * Most in-flight requests kept in linkedHashMap. When a new request arrives at this size, the
     * oldest entry is written out with duration -1 to make room.
     */
    private static final int MAP_MAX = 25;
    private static final int NET_OPERATION_OVERTIME = -1;
    /**
     * 接口中请求的id
     */
    private static final String KEY_REQUEST_ID = "request_id";
    /**
     * 接口中请求的时间戳
     */
    private static final String KEY_REQUEST_TIME = "request_time";
    /**
     * Bundle keys shared by the posting methods and handleMessage. A value must be read under the
     * key it was written with, or the handler gets null or 0.
     */
    private static final String KEY_TARGET_PROPS = "target_props";
    private static final String KEY_TAP_X = "tap_x";
    private static final String KEY_TAP_Y = "tap_y";
    private static final String KEY_TARGET_AMOUNT = "target_amount";

    /**
     * Keys for the SAVE_LOG bundle; each one maps onto a StatsBean field of the same meaning.
     */
    private static final String KEY_LOG_TYPE = "log_type";
    private static final String KEY_CREATE_TIME = "log_createtime";
    private static final String KEY_ACTION_ID = "log_actionid";
    private static final String KEY_PAGE_ID = "log_pageid";
    private static final String KEY_SESSION_ID = "log_sessionid";
    private static final String KEY_CONTENT = "log_content";

    /**
     * 页面跳转源
     */
    private static final String KEY_PRE_PAGE_ID = "pre_page_id";
    /**
     * 页面跳转目的
     */
    private static final String KEY_NEW_PAGE_ID = "new_page_id";
    private static final String KEY_STOP_PAGE_ID = "stop_page_id";
    private static final String KEY_EVENT_ID = "event_id";
    private static final String KEY_EVENT_TIME = "event_time";
    private static final String KEY_EVENT_TYPE = "event_type";
    private static final String KEY_ACTION_PROPS = "action_target_props";
    private static final String KEY_ACTION_EXTERNPARAM = "action_extern_param";
    private static final String KEY_REQUEST_URL = "request_url";
    private static final String KEY_REQUEST_TRACER = "tracker";
    private static final String KEY_UITREE = "uitree";
    /**
     * 通过MotionEvent获取的单击事件位置
     */
    private int singleTapX = -1;
    /**
     * Position and time of the latest tap, written by setAutoSingleTapUp on the caller's thread
     * and read by handleSetEvent to merge a tap with an event. The value -1 means no tap has been
     * recorded yet.
     */
    private int singleTapY = -1;
    /**
     * Held in server-adjusted milliseconds, the same scale as the event times setEvent posts, so
     * handleSetEvent can subtract the two directly.
     */
    private long singleTapTime = 0;

    /**
     * Local clock minus server clock in milliseconds, set by the GET_SERVER_TIME message; times
     * stamped into records are local time minus this gap. For example, a local clock of 1,000,500
     * against a server time of 1,000,000 gives a gap of 500, so an event at local 2,000,000 is
     * recorded as 1,999,500. It stays 0 until a fetch succeeds and is reset to 0 when a fetch
     * fails.
     */
    private long serverTimeGap = 0L;

    /**
     * Null until setStatsFengxiConfig or getStatsFengxiConfig runs. The database limit and send
     * strategy are read from it without a null check, so it must be set before records are
     * written.
     */
    private StatsFengxiConfig statsFengxiConfig;

    private static final String INTENT_FENGXI_STOP_BUNDLE = "intent_fengxi_stop_bundle";
    /**
     * Largest gap in milliseconds, in either direction, between the last tap and an event for
     * handleSetEvent to treat them as one click.
     */
    private static final int CLICK_AND_EVENT_DURATION = 100;
    /**
     * Largest delay in milliseconds between the pending action and a request start for
     * handleRequestBegin to tie the request to that action.
     */
    private static final int REQUEST_AND_EVENT_DURATION = 500;
    /**
     * Number of rows deleted from the database before a single insert once the table reaches the
     * configured maximum.
     */
    private static final int DB_DELETE_NUM = 100;
    private static final String KEY_CRASH_INFO = "crash_info";
    private static final String KEY_TAP_TIME = "tap_time";
    /**
     * Maps the fully qualified name of an interface a page class may implement to the action id
     * written when that page stops. handleProduct checks each interface the page class directly
     * implements against these keys.
     */
    private static final Map<String, String> MAP_PRODUCT_LOG = new HashMap<String, String>();
    static {
        MAP_PRODUCT_LOG.put("com.baidu.commonlib.melvilix.iview.IFcProduct", "产品线FengChao_页面展示_持续时间");
        MAP_PRODUCT_LOG.put("com.baidu.commonlib.feed.iview.IFeedProduct", "产品线Feed_页面展示_持续时间");
        MAP_PRODUCT_LOG.put("com.baidu.commonlib.melvilix.iview.IFcJinShuProduct", "产品线FengChao锦书_页面展示_持续时间");
        MAP_PRODUCT_LOG.put("com.baidu.commonlib.feed.iview.IFeedJinShuProduct", "产品线Feed锦书_页面展示_持续时间");
    }

    /**
     * fengxi 实体类定义
     */
    private FXCollectionBean.FXCollection fxCollection;
    /**
     * Record parts copied into every new collection by makeNewPBData and makePBData. Device,
     * software and system come from initPBData and are refreshed by setStatsFengxiConfig, the user
     * comes from setUserInfo, and page and session come from the lifecycle handlers. fxCollection,
     * just above, is the pending record that a later event or request may still change.
     */
    private FXDeviceBean.FXDevice fxDevice;
    private FXSoftBean.FXSoft fxSoft;
    private FXSystemBean.FXSystem fxSystem;
    private FXUserBean.FXUser fxUser;
    /**
     * Rebuilt by getFxNetwork each time a collection is made, so the network details match the
     * moment the record was built.
     */
    private FXNetworkBean.FXNetwork fxNetwork;
    private FXPageBean.FXPage fxPage;
    private FXActionBean.FXAction fxAction;
    private FXSessionBean.FXSession fxSession;
    /**
     * Set by setStatsFengxiConfig to the id of the session it opens. handleAppToForeground finds
     * it non-null, keeps that session instead of opening another, and then clears it.
     */
    private String initSessionId = null;

    /**
     * Requests in flight, keyed by request id or by tracker when the id is null, each holding the
     * collection of the action that started it. Insertion order lets handleRequestBegin evict the
     * oldest entry first.
     */
    private LinkedHashMap<String, FXCollectionBean.FXCollection> linkedHashMap = new LinkedHashMap<>();
    /**
     * Bound to handlerThread's looper with handlerThread as its callback, so every posted message
     * is handled on that one thread in posting order.
     */
    private Handler handler;
    private LogHandlerThread handlerThread = new LogHandlerThread("logHandlerThread");

    /**
     * Created during class initialization, so the worker thread starts the first time the class is
     * used.
     */
    private static StatsDataCenter instance = new StatsDataCenter();

    /**
     * Reads current network details from BaseInfoUtils. A null net model becomes an empty string,
     * while a null IP, location or provider is simply left unset.
     */
    private FXNetworkBean.FXNetwork getFxNetwork() {
        FXNetworkBean.FXNetwork.Builder fxNetworkBuilder = FXNetworkBean.FXNetwork.newBuilder();
        String netModel = BaseInfoUtils.getNetModel();
        if (netModel != null) {
            fxNetworkBuilder.setNetModel(netModel);
        } else {
            fxNetworkBuilder.setNetModel("");
        }
        String ip = BaseInfoUtils.getIP();
        if (ip != null) {
            try {
                byte[] ipByte = ip.getBytes("UTF-8");
                // Keeps only the first 32 UTF-8 bytes; for example, a 40-byte value keeps bytes 0
                // to 31. An encoding failure leaves the IP unset but the network block is still
                // built.
                if (ipByte.length > IP_ADDRESS_MAX_LENGTH) {
                    ipByte = Arrays.copyOf(ipByte, IP_ADDRESS_MAX_LENGTH);
                    ip = new String(ipByte, "UTF-8");
                }
                fxNetworkBuilder.setIp(ip);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String location = BaseInfoUtils.getLocation();
        if (location != null) {
            fxNetworkBuilder.setLocation(location);
        }
        String netProvider = BaseInfoUtils.getNetProvider();
        if (netProvider != null) {
            fxNetworkBuilder.setNetProvider(netProvider);
        }
        return fxNetworkBuilder.build();
    }

    /**
     * Worker thread whose looper runs every posted message. handleMessage unpacks the Bundle and
     * calls the matching handle method.
     */
    public class LogHandlerThread extends HandlerThread implements Handler.Callback {

        public LogHandlerThread(String name) {
            super(name);
        }

        /**
         * Returns false in every case; with Handler(looper, callback) this lets the Handler go on
         * to its own handleMessage, which this Handler does not override. Messages are dropped
         * while the thread is interrupted or when no application context is available.
         */
        @Override
        public boolean handleMessage(Message msg) {
            if (Thread.currentThread().isInterrupted()) {
                return false;
            }
            Context context = FengxiActivityManager.getInstance().getApplication();
            if (null == context) {
                return false;
            }
            // Message.getData creates an empty Bundle when none was set, so keys the poster left
            // out read as null or 0 below.
            Bundle data = msg.getData();
            LogUtil.d(TAG, "handleMessage msg " + msg.what);
            switch (msg.what) {
            case SAVE_LOG:
                if (data == null) {
                    return false;
                }
                // Rebuilds the StatsBean from the fields saveLog extracted on the caller's thread.
                // Unlike saveLogToDb, this path does not check upload-to-sample mode or
                // isFengxiStart.
                StatsBean bean = new StatsBean();
                bean.logType = data.getInt(KEY_LOG_TYPE);
                bean.createTime = data.getLong(KEY_CREATE_TIME);
                bean.actionId = data.getString(KEY_ACTION_ID);
                bean.pageId = data.getString(KEY_PAGE_ID);
                bean.sessionId = data.getString(KEY_SESSION_ID);
                bean.content = data.getString(KEY_CONTENT);
                // At or above the configured maximum, DB_DELETE_NUM rows are deleted before the
                // insert.
                if (DataBaseManager.getInstance().getCount(context) >= statsFengxiConfig
                        .getDbMaxNum()) {
                    DataBaseManager.getInstance().delete(context, DB_DELETE_NUM);
                }

                DataBaseManager.getInstance().insert(context, bean);
                break;

            case UPLOAD_LOG:
                LogUtil.d(TAG, "UPLOAD_LOG");
                break;

            case REQUEST_BEGIN:
                LogUtil.d(TAG, "REQUEST_BEGIN");
                if (data == null) {
                    return false;
                }
                String requestId = data.getString(KEY_REQUEST_ID);
                String tracker = data.getString(KEY_REQUEST_TRACER);
                String requestUrl = data.getString(KEY_REQUEST_URL);
                // A begin without a time reads as 0 here.
                long beginTime = data.getLong(KEY_REQUEST_TIME, 0L);
                handleRequestBegin(requestId, tracker, requestUrl, beginTime);
                break;

            case REQUEST_END:
                LogUtil.d(TAG, "REQUEST_END");
                if (data == null) {
                    return false;
                }
                // Reuses the locals declared in REQUEST_BEGIN; an end message carries no URL.
                requestId = data.getString(KEY_REQUEST_ID);
                tracker = data.getString(KEY_REQUEST_TRACER);
                long endTime = data.getLong(KEY_REQUEST_TIME, 0L);
                handleRequestEnd(requestId, tracker, endTime);
                break;

            case APP_TO_BACKGROUND:
                LogUtil.d(TAG, "APP_TO_BACKGROUND");
                handleAppToBackground();
                break;

            case APP_TO_FOREGROUND:
                LogUtil.d(TAG, "APP_TO_FOREGROUND");
                handleAppToForeground();
                break;

            case START_NEW_PAGE:
                LogUtil.d(TAG, "START_NEW_PAGE");
                if (data == null) {
                    return false;
                }
                // Either id may be null when startNewPage got a null activity; handleStartNewPage
                // handles both.
                String preActivity = data.getString(KEY_PRE_PAGE_ID);
                String newActivity = data.getString(KEY_NEW_PAGE_ID);
                handleStartNewPage(newActivity, preActivity);
                break;

            case STOP_PAGE:
                LogUtil.d(TAG, "STOP_PAGE");
                if (data == null) {
                    return false;
                }
                String stopActivity = data.getString(KEY_STOP_PAGE_ID);
                // Holds the extras that the stopped activity carried in its intent, or null when
                // it had none.
                Bundle bundle = data.getBundle(INTENT_FENGXI_STOP_BUNDLE);
                handleStopPage(stopActivity, bundle);
                break;

            case SET_EVENT:
                LogUtil.d(TAG, "SET_EVENT");
                if (data == null) {
                    return false;
                }
                String eventId = data.getString(KEY_EVENT_ID);
                String eventType = data.getString(KEY_EVENT_TYPE);
                long eventTime = data.getLong(KEY_EVENT_TIME, 0L);

                handleSetEvent(eventId, eventTime, eventType);
                break;
            case SET_SCROLL:
                LogUtil.d(TAG, "SET_SCROLL");
                if (data == null) {
                    return false;
                }
                String actionTargetProps = data.getString(KEY_ACTION_PROPS);
                long scrollTime = data.getLong(KEY_EVENT_TIME, 0L);
                handleSetScroll(actionTargetProps, scrollTime);
                break;

            case SET_MANUAL_EVENT:
                LogUtil.d(TAG, "SET_MANUAL_EVENT");
                if (data == null) {
                    return false;
                }
                String setManualEventId = data.getString(KEY_EVENT_ID);
                String setManualEventEventType = data.getString(KEY_EVENT_TYPE);
                String setManualEventTargetProps = data.getString(KEY_TARGET_PROPS);
                // Reads 0 when the poster sent no amount, as setManualEvent does;
                // handleSetManualEvent treats 0 as no amount.
                int setManualEventTargetAmount = data.getInt(KEY_TARGET_AMOUNT);
                handleSetManualEvent(
                        setManualEventId, setManualEventTargetProps,
                        setManualEventTargetAmount, setManualEventEventType);
                break;
            case SET_CRASH_INFO:
                LogUtil.d(TAG, "SET_CRASH_INFO");
                if (data == null) {
                    return false;
                }
                String crashInfo = data.getString(KEY_CRASH_INFO);
                handleCrashINfo(crashInfo);
                break;
            case SET_NET_RESULT_ERROR:
                LogUtil.d(TAG, "SET_NET_RESULT_ERROR");
                if (data == null) {
                    return false;
                }
                requestId = data.getString(KEY_REQUEST_ID);
                String externParam = data.getString(KEY_ACTION_EXTERNPARAM);
                long netResultErrorTime = data.getLong(KEY_EVENT_TIME, 0L);
                handleNetResultError(requestId, externParam, netResultErrorTime);
                break;
            // Runs the HTTP call on this thread, so messages posted meanwhile wait until it
            // returns. Status 0 with content sets the gap, status 0 without content leaves the gap
            // unchanged, and a null response or any other status resets it to 0.
            case GET_SERVER_TIME:
                LogUtil.d(TAG, "GET_SERVER_TIME");
                FXHttp fxHttp = new FXHttp();
                Response<Long> serverTimestamp = fxHttp.getServerTimestamp();
                if (serverTimestamp != null
                        && serverTimestamp.getStatus() == 0) {
                    if (serverTimestamp.getContent() != null) {
                        long serverTime = serverTimestamp
                                .getContent().longValue();
                        serverTimeGap = System.currentTimeMillis() - serverTime;
                        LogUtil.d(TAG, "serverTimeGap = "+serverTimeGap);
                    }
                } else {
                    serverTimeGap = 0L;
                }
                break;
            case AUTO_SINGLE_TAP_UP:
                LogUtil.d(TAG, "AUTO_SINGLE_TAP_UP");
                if (data == null) {
                    return false;
                }
                // Without a MotionEvent no position was posted, so the click is recorded at (0,0).
                int x = data.getInt(KEY_TAP_X, 0);
                int y = data.getInt(KEY_TAP_Y, 0);
                String uitree = data.getString(KEY_UITREE);
                String targetProps = data.getString(KEY_ACTION_PROPS);
                handleAutoSingleTapUp(x, y, uitree, targetProps);
                break;

            default:
                break;
            }

            return false;

        }
    }

    /**
     * The thread must be started before getLooper is called: HandlerThread.getLooper returns null
     * for an unstarted thread and otherwise waits until the looper exists. initPBData then runs
     * while no config is set, so the device id stays empty and the channel unset until
     * setStatsFengxiConfig.
     */
    public StatsDataCenter() {
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), handlerThread);
        initPBData();
    }

    /**
     * Returns the instance created at class initialization; the null branch builds one only if
     * that field is null.
     */
    public static StatsDataCenter getInstance() {
        if (instance == null) {
            instance = new StatsDataCenter();
        }
        return instance;
    }

    /**
     * Closes the session when the app leaves the foreground. It flushes the pending record, writes
     * a session_end record, writes out every unfinished request, may start an upload, and finally
     * blanks the session id. Nothing is done in upload-to-sample mode.
     */
    private void handleAppToBackground() {
        try {
            if (statsFengxiConfig != null && statsFengxiConfig.isUploadToSample()) {
                return;
            }
            long currentTime = getCurrentTime();

            if (fxCollection != null) {
                // The pending record is stored only while FengxiActivityManager reports started;
                // either way it is dropped afterwards.
                if (FengxiActivityManager.getInstance().isFengxiStart()) {
                    saveLogToDb(fxCollection);
                }
                fxCollection = null;
            }

            FXActionBean.FXAction.Builder actionBuilder = FXActionBean.FXAction.newBuilder();
            actionBuilder.setActionId("session_end");
            actionBuilder.setActionType("");
            actionBuilder.setActionTimestamp(currentTime);
            FXActionBean.FXAction actionEnd = actionBuilder.build();
            // The end time is stamped on fxSession before makeNewPBData so the session_end record
            // carries it.
            fxSession = fxSession.toBuilder().setSEnd(currentTime).build();

            if (FengxiActivityManager.getInstance().isFengxiStart()) {
                saveLogToDb(makeNewPBData(actionEnd));
            }

            // Requests that never ended are written in insertion order with duration -1 and the
            // session end time. Their logType is 0 for an empty action id and 1 otherwise. They go
            // straight to DataBaseManager without the isFengxiStart check, and the map is emptied
            // afterwards.
            List<StatsBean> networkLogList = null;
            if (linkedHashMap != null && !linkedHashMap.isEmpty()) {
                networkLogList = new LinkedList<>();
                for (Map.Entry<String, FXCollectionBean.FXCollection> entry : linkedHashMap.entrySet()) {
                    if (entry != null) {
                        FXActionBean.FXAction action = entry.getValue().getActions().toBuilder()
                                .setActionDuration(-1).build();
                        FXSessionBean.FXSession session = entry.getValue().getSession().toBuilder()
                                .setSEnd(getCurrentTime()).build();
                        FXCollectionBean.FXCollection clt = entry.getValue().toBuilder().setActions(action).build()
                                .toBuilder().setSession(session).build();
                        StatsBean statBean = StatsBean.getStatBean(clt,
                                TextUtils.isEmpty(clt.getActions().getActionId()) ? 0 : 1);
                        networkLogList.add(statBean);
                    }
                }
                linkedHashMap.clear();
            }
            Context context = FengxiActivityManager.getInstance().getApplication();
            if (context == null) {
                // Without an application context, the unfinished requests gathered above are
                // discarded, because the map has already been cleared.
                return;
            }
            // Makes room for the whole batch at once: if stored rows plus the batch size reach the
            // maximum, as many rows as the batch holds are deleted first. For example, with a
            // limit of 500, 495 stored rows and 8 requests, 503 is at least 500, so 8 rows are
            // deleted.
            if (networkLogList != null && !networkLogList.isEmpty()) {
                if (networkLogList.size() + (int) DataBaseManager.getInstance().getCount(context) >= statsFengxiConfig.getDbMaxNum()) {
                    DataBaseManager.getInstance().delete(context, networkLogList.size());
                }

                DataBaseManager.getInstance().insert(context, networkLogList);
            }
            // Uploads only when a network is present, following the configured strategy; unknown
            // strategy values fall back to the WIFI-only rule.
            String netModel = BaseInfoUtils.getNetModel();
            if (netModel != null && !netModel.equals("offNetWork")) {
                int sendLogStrategy = statsFengxiConfig.getSendLogStrategy();
                // 0: 仅WIFI上传，1: 非2G上传，2: 任意网络上传
                switch (sendLogStrategy) {
                case 2:
                    uploadLog();
                    break;

                case 0:
                    if (netModel.equals("WIFI")) {
                        uploadLog();
                    }
                    break;

                case 1:
                    if (!netModel.equals("2G")) {
                        uploadLog();
                    }
                    break;

                default:
                    if (netModel.equals("WIFI")) {
                        uploadLog();
                    }
                    break;
                }
            }
            // A blank id marks the session as closed: startNewSession then skips its session_end
            // record, and records made before the next foreground carry an empty session id.
            if (fxSession != null) {
                fxSession = fxSession.toBuilder().setSId("").build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Server-adjusted current time; for example, with a gap of 500 a local clock of 10,000 gives
     * 9,500.
     */
    private long getCurrentTime() {
        return System.currentTimeMillis() - serverTimeGap;
    }

    /**
     * Opens a session when the app returns to the foreground and writes a session_begin record.
     * Unlike the background path, this save does not check isFengxiStart.
     */
    private void handleAppToForeground() {
        try {
            long currentTime = getCurrentTime();

            // The first foreground after setStatsFengxiConfig reuses the session that method
            // opened, so two sessions are not started back to back.
            if (initSessionId != null) {
                LogUtil.d(TAG, "initSessionId is not null");
                initSessionId = null;
            } else {
                String sessionId = createNewId();
                // If no id can be made, the handler stops before recording session_begin and keeps
                // the old fxSession.
                if (null == sessionId) {
                    return;
                }
                FXSessionBean.FXSession.Builder sessionBuilder = FXSessionBean.FXSession.newBuilder();
                sessionBuilder.setSId(sessionId);
                sessionBuilder.setSStart(currentTime);
                fxSession = sessionBuilder.build();
            }

            FXActionBean.FXAction.Builder actionBuilder = FXActionBean.FXAction.newBuilder();
            actionBuilder.setActionId("session_begin");
            actionBuilder.setActionType("");
            actionBuilder.setActionTimestamp(currentTime);
            FXActionBean.FXAction actionEnd = actionBuilder.build();

            // The page id and name are blanked so session_begin is tied to no page; the next
            // START_NEW_PAGE sets them again.
            fxPage = fxPage.toBuilder().setPageId("").build();
            fxPage = fxPage.toBuilder().setPageName("").build();

            saveLogToDb(makeNewPBData(actionEnd));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用来保存自动事件采集或者用户手动调用的
     * 
     * @param eventId
     * @param timeStamp
     * @param eventType
     */
    private void handleSetEvent(String eventId, long timeStamp,
            String eventType) {
        // Runs for events posted by setEvent, whose time is already server-adjusted.
        LogUtil.d(TAG, "handleSetEvent");
        try {
            FXActionBean.FXAction.Builder builder = FXActionBean.FXAction
                    .newBuilder();
            if (eventId != null) {
                builder.setActionId(eventId);
            }
            if (!TextUtils.isEmpty(eventType)) {
                builder.setActionType(eventType);
            } else {
                builder.setActionType("");
            }

            // If the pending record is an auto tap (empty action id) and this event is within 100
            // ms of the last tap, the two merge: the event takes the tap position and, when no
            // type was given, the type click, and makePBData then replaces the pending record
            // without saving it. For example, a tap at 10,000 and an event at 10,060 differ by 60
            // and merge; an event at 10,150 causes the tap to be saved on its own first. A pending
            // record that already has an action id is always saved separately.
            if (fxCollection != null) {
                if (TextUtils.isEmpty(fxCollection.getActions().getActionId())) {
                    LogUtil.d(TAG, "setEvent taptime= "
                            + (timeStamp - singleTapTime));
                    if (Math.abs(timeStamp - singleTapTime) < CLICK_AND_EVENT_DURATION) {
                        if (TextUtils.isEmpty(eventType)) {
                            builder.setActionType("click");
                        }
                        // Only the tap position carries over; the tap's UI tree and target props
                        // are not copied into the merged action.
                        builder.setActionPosition("(" + singleTapX + ","
                                + singleTapY + ")");
                    } else {
                        saveLogToDb(fxCollection);
                        fxCollection = null;
                    }
                } else {
                    saveLogToDb(fxCollection);
                    fxCollection = null;
                }
            }

            builder.setActionTimestamp(timeStamp);
            FXActionBean.FXAction fxAction = builder.build();
            // The event becomes the new pending record. It is written by the next tap, event or
            // background, or handed to handleRequestBegin if a request follows.
            makePBData(fxAction);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scroll records are stored at once instead of being kept pending, so they never merge with a
     * tap or a request.
     */
    private void handleSetScroll(String actionTargetProps, long scrollTime) {
        if (actionTargetProps == null) {
            return;
        }
        try {
            FXActionBean.FXAction.Builder builder = FXActionBean.FXAction.newBuilder();
            builder.setActionId("event_scroll");
            builder.setActionType("move");
            builder.setActionTimestamp(scrollTime);
            builder.setActionTargetProps(actionTargetProps);
            FXActionBean.FXAction fxAction = builder.build();
            saveLogToDb(makeNewPBData(fxAction));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The page name is set to the same class name as the page id, and the page number is always
     * "1". A null new page resets the page to an empty id with no start time.
     */
    private void handleStartNewPage(String newPageId, String prePageId) {
        try {
            FXPageBean.FXPage.Builder pageBuilder = FXPageBean.FXPage.newBuilder();
            if (newPageId != null) {
                pageBuilder.setPageId(newPageId);
                pageBuilder.setPageName(newPageId);
                pageBuilder.setPageNum("1");
                pageBuilder.setPageStart(getCurrentTime());
                if (prePageId != null) {
                    pageBuilder.setPrePageId(prePageId);
                }
                fxPage = pageBuilder.build();
            } else {
                pageBuilder.setPageId("");
                fxPage = pageBuilder.build();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stamps the end time on the current page, stores a page_stop record, then writes product
     * records through handleProduct. fxPage keeps this end time until the next START_NEW_PAGE
     * replaces it.
     */
    private void handleStopPage(String stopPageId, Bundle bundle) {
        if (stopPageId == null) {
            return;
        }
        try {
            long currentTime = getCurrentTime();
            if (fxPage != null) {
                fxPage = fxPage.toBuilder().setPageEnd(currentTime).build();
            }

            FXActionBean.FXAction.Builder builder = FXActionBean.FXAction.newBuilder();
            builder.setActionId("page_stop");
            builder.setActionType("");
            builder.setActionTimestamp(currentTime);
            FXActionBean.FXAction fxAction = builder.build();
            FXCollectionBean.FXCollection fxcPage = makeNewPBData(fxAction);
            saveLogToDb(fxcPage);
            // The stored page_stop record is passed on so the product records copy its action and
            // time stamp.
            handleProduct(fxcPage, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Crash records are stamped with the time the message is handled, not the time the crash was
     * reported.
     */
    private void handleCrashINfo(String crashInfo) {
        if (crashInfo == null) {
            return;
        }
        try {
            FXActionBean.FXAction.Builder builder = FXActionBean.FXAction.newBuilder();
            builder.setActionId("crash_log");
            builder.setActionType("crash");
            builder.setActionTimestamp(getCurrentTime());
            builder.setActionCrash(crashInfo);
            FXActionBean.FXAction action = builder.build();
            saveLogToDb(makeNewPBData(action));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The page name holds the activity class name set by handleStartNewPage. It is loaded with
     * Class.forName, and only the interfaces that class declares directly are checked, since
     * getInterfaces leaves out those of superclasses. Each match in MAP_PRODUCT_LOG adds one
     * record; with no match or an empty page name, a single OTHER_PRODUCT_LOG record is written.
     * If the class cannot be loaded, the exception is caught and no product record is written.
     */
    private void handleProduct(FXCollectionBean.FXCollection fxcPage, Bundle bundle) {
        LogUtil.d(TAG, "handleProduct");
        if (fxcPage == null) {
            return;
        }
        java.lang.Class<?>[] interfaces = null;
        String pageName = null;
        try {

            if (fxcPage.hasPageInfo()) {
                FXPageBean.FXPage pageInfo = null;
                pageInfo = fxcPage.getPageInfo();
                if (pageInfo != null) {
                    pageName = pageInfo.getPageName();
                }
            }
            boolean isProduct = true;
            if (!TextUtils.isEmpty(pageName)) {
                Class<?> forName = Class.forName(pageName);
                interfaces = forName.getInterfaces();
                if (interfaces != null && interfaces.length > 0) {
                    for (java.lang.Class<?> inter : interfaces) {
                        if (inter != null && MAP_PRODUCT_LOG.containsKey(inter.getName())) {
                            String string = MAP_PRODUCT_LOG.get(inter.getName());
                            saveProductName(fxcPage, string, bundle);
                            isProduct = false;
                        }
                    }
                }
            }

            if (isProduct) {
                saveProductName(fxcPage, OTHER_PRODUCT_LOG, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failure records are saved at once with the time the poster adjusted, and carry the request
     * id when one was given.
     */
    private void handleNetResultError(String requestId, String externParam, long timeStamp) {
        LogUtil.d(TAG, "handleNetResultError");
        try {
            FXActionBean.FXAction.Builder builder = FXActionBean.FXAction
                    .newBuilder();
            builder.setActionId("request_fail_message");
            if (requestId != null) {
                builder.setActionReqid(requestId);
            }
            builder.setActionType("reqFail");
            if (externParam != null) {
                builder.setActionExtendParam(externParam);
            }
            builder.setActionTimestamp(timeStamp);
            FXActionBean.FXAction fxAction = builder.build();
            saveLogToDb(makeNewPBData(fxAction));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用于记录一个接口的执行时间，
     * 
     * @param requestId
     *            请求id
     * @param tracker
     *            请求的tracker
     * @param requestUrl
     *            请求地址
     * @param requestBeginTime
     *            请求时间戳
     */
    private void handleRequestBegin(String requestId, String tracker, String requestUrl,
            long requestBeginTime) {
        // Ties a request to the pending action. There must be an id or tracker, a pending action,
        // and a start at most 500 ms after that action. For example, an action at 5,000 and a
        // begin at 5,400 (gap 400) are linked; a begin at 5,600 (gap 600) is ignored and the
        // action stays pending. A begin earlier than the action also passes the time check.
        LogUtil.d(TAG, "handleRequestBegin");
        if (requestId == null && tracker == null) {
            return;
        }

        if (fxCollection == null) {
            return;
        }

        if (fxCollection.getActions() == null) {
            return;
        }
        FXActionBean.FXAction fxAction = fxCollection.getActions();

        if (linkedHashMap == null) {
            linkedHashMap = new LinkedHashMap<String, FXCollectionBean.FXCollection>();
        }

        if (requestBeginTime - fxAction.getActionTimestamp() > REQUEST_AND_EVENT_DURATION) {
            return;
        }

        try {
            // Evicts the oldest entry in insertion order and writes it with duration -1 as an
            // unfinished request, so the map never holds more than MAP_MAX entries.
            if (linkedHashMap.size() >= MAP_MAX) {

                Map.Entry<String, FXCollectionBean.FXCollection> entry = linkedHashMap
                        .entrySet().iterator().next();

                FXActionBean.FXAction.Builder actionBuilder = entry.getValue().getActions().toBuilder();
                FXCollectionBean.FXCollection.Builder collectionBuilder = entry.getValue().toBuilder();
                actionBuilder.setActionDuration(-1);
                collectionBuilder.setActions(actionBuilder.build());
                saveLogToDb(collectionBuilder.build());
                linkedHashMap.remove(entry.getKey());
            }

            FXActionBean.FXAction.Builder actionBuilder = fxAction.toBuilder();
            if (requestId != null) {
                actionBuilder.setActionReqid(requestId);
            }

            // The extend param is a JSON object with requestTracker and requestUrl when present. A
            // JSON failure leaves the param unset but the request is still stored.
            try {
                JSONObject jsonObject = new JSONObject();
                if (tracker != null) {
                    jsonObject.put("requestTracker", tracker);
                }
                if (requestUrl != null) {
                    jsonObject.put("requestUrl", requestUrl);
                }
                String param = jsonObject.toString();
                LogUtil.d(TAG, "externParam:" + param);
                actionBuilder.setActionExtendParam(param);
            } catch (Exception e) {
                e.printStackTrace();
            }

            FXActionBean.FXAction fxActionNew = actionBuilder.build();

            FXCollectionBean.FXCollection fxCollectionNew = fxCollection
                    .toBuilder().setActions(fxActionNew).build();
            fxCollection = fxCollectionNew;
            // The key must follow the same rule as handleRequestEnd: request id when present, else
            // tracker. A second begin with the same key replaces the earlier entry.
            if (requestId != null) {
                linkedHashMap.put(requestId, fxCollectionNew);
            } else {
                linkedHashMap.put(tracker, fxCollectionNew);
            }
            LogUtil.d(TAG, "add linkedHashMap.size()= " + linkedHashMap.size());
            // Clearing the pending record means only the first request after an action is linked
            // to it. That action is then written only when its request ends, is evicted, or the
            // app goes to background.
            fxCollection = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用于记录一个接口的执行时间，计算执行时间
     * 
     * @param requestId
     *            请求id
     * @param tracker
     *            请求的tracker
     * @param requestEndTime
     *            请求时间戳
     */
    private void handleRequestEnd(String requestId, String tracker, long requestEndTime) {
        // Closes a request opened by handleRequestBegin. The duration is the end time minus the
        // linked action's time stamp, narrowed to int; for example, an action at 5,000 and an end
        // at 5,750 give 750. Unknown keys and an empty map are ignored.
        LogUtil.d(TAG, "handleRequestEnd");
        if (requestId == null && tracker == null) {
            return;
        }

        if (linkedHashMap == null || linkedHashMap.isEmpty()) {
            return;
        }

        // Falls back to the tracker in the same way handleRequestBegin chose its key, so callers
        // must pass the same request id, or the same null id and tracker, at both ends.
        if (requestId == null) {
            requestId = tracker;
        }

        if (linkedHashMap.get(requestId) == null) {
            return;
        }

        try {
            FXCollectionBean.FXCollection fxCollectionToFinish = linkedHashMap
                    .get(requestId);
            long finishRequestTimeStamp = requestEndTime
                    - fxCollectionToFinish.getActions().getActionTimestamp();
            FXCollectionBean.FXCollection.Builder fxCollectionNewBuilder = fxCollectionToFinish.toBuilder();
            FXActionBean.FXAction.Builder actionBuilder = fxCollectionToFinish.getActions().toBuilder();
            actionBuilder.setActionDuration((int) finishRequestTimeStamp);
            fxCollectionNewBuilder.setActions(actionBuilder.build());
            fxCollectionToFinish = fxCollectionNewBuilder.build();
            saveLogToDb(fxCollectionToFinish);
            linkedHashMap.remove(requestId);
            LogUtil.d(TAG, "remove setNetRequestEnd = " + requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 生成手动事件并立即写入数据库
     *
     * @param adaxId
     * @param props
     * @param amount
     * @param eventType
     */
    private void handleSetManualEvent(String adaxId, String props, int amount, String eventType) {
        LogUtil.d(TAG, "handleSetManualEvent");
        try {
            FXActionBean.FXAction.Builder builder = FXActionBean.FXAction.newBuilder();
            // The time stamp is taken when the message is handled, not when setManualEvent was
            // called.
            long currentTime = System.currentTimeMillis() - serverTimeGap;
            builder.setActionTimestamp(currentTime);
            if (adaxId != null) {
                builder.setActionId(adaxId);
            }
            if (!TextUtils.isEmpty(eventType)) {
                builder.setActionType(eventType);
            } else {
                builder.setActionType("");
            }
            if (props != null) {
                builder.setActionTargetProps(props);
            }
            // An amount of 0, which is also what a bundle without one yields, leaves the field
            // unset.
            if (amount != 0) {
                builder.setActionTargetAmount(amount);
            }
            saveLogToDb(makeNewPBData(builder.build()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleSingleTapConfirmed(int x, int y, long time) {
        LogUtil.d(TAG, "handleSingleTapConfirmed ");
    }

    /**
     * Any pending record is written first, so each tap starts a fresh pending click with an empty
     * action id. In upload-to-sample mode the click is stored and an upload started at once;
     * otherwise it stays pending for handleSetEvent or handleRequestBegin.
     */
    private void handleAutoSingleTapUp(int x, int y, String uitree, String prop) {
        try {

            if (fxCollection != null) {
                saveLogToDb(fxCollection);
                fxCollection = null;
            }
            FXActionBean.FXAction.Builder builder = FXActionBean.FXAction.newBuilder();
            builder.setActionId("");
            builder.setActionType("click");
            builder.setActionPosition("(" + x + "," + y + ")");
            // Stamped when the message is handled, while setAutoSingleTapUp keeps its own tap time
            // for the merge check.
            builder.setActionTimestamp(System.currentTimeMillis() - serverTimeGap);
            if (uitree != null) {
                builder.setActionUITree(uitree);
            } else {
                builder.setActionUITree("");
            }
            if (prop != null) {
                builder.setActionTargetProps(prop);
            }

            FXActionBean.FXAction fxAction = builder.build();
            if (statsFengxiConfig != null && statsFengxiConfig.isUploadToSample()) {
                saveLogToDb(makeNewPBData(fxAction));
                uploadLog();
            } else {
                makePBData(fxAction);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSingleTapConfirmed(MotionEvent e, long time) {
        LogUtil.d(TAG, "setSingleTapConfirmed");
    }

    /**
     * These posting methods run on the caller's thread and only send messages; the work happens
     * later on the handler thread.
     */
    public void appToBackground() {
        LogUtil.d(TAG, "appToBackground  ");
        Message msg = new Message();
        msg.what = APP_TO_BACKGROUND;
        handler.sendMessage(msg);
    }

    public void appToForeground() {
        LogUtil.d(TAG, "appToForeground  ");
        Message msg = new Message();
        msg.what = APP_TO_FOREGROUND;
        handler.sendMessage(msg);
    }

    /**
     * Pages are identified by activity class name. A null activity leaves its key out, and the
     * handler then reads null.
     */
    public void startNewPage(Activity newActivity, Activity oldActivity) {
        LogUtil.d(TAG, "startNewPage  ");
        Message msg = new Message();
        msg.what = START_NEW_PAGE;

        Bundle bundle = new Bundle();
        if (newActivity != null) {
            String newMsg = newActivity.getClass().getName();
            bundle.putString(KEY_NEW_PAGE_ID, newMsg);
        }

        if (oldActivity != null) {
            String oldMsg = oldActivity.getClass().getName();
            bundle.putString(KEY_PRE_PAGE_ID, oldMsg);
        }
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Copies the intent's extra bundle under INTENT_FENGXI_STOP_BUNDLE so handleProduct can write
     * its keys into the product record's target props.
     */
    public void stopPage(Activity activity) {
        if (activity == null) {
            return;
        }

        Message msg = new Message();
        msg.what = STOP_PAGE;

        Bundle bundle = new Bundle();
        String sbPage = activity.getClass().getName();
        bundle.putString(KEY_STOP_PAGE_ID, sbPage);
        if (activity.getIntent() != null) {
            Bundle fengxiBundle = activity.getIntent().getBundleExtra(INTENT_FENGXI_STOP_BUNDLE);
            if (fengxiBundle != null) {
                bundle.putBundle(INTENT_FENGXI_STOP_BUNDLE, fengxiBundle);
            }
        }
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    public void setEvent(Context context, String adaxId, long timestamp,
            String eventType) {
        if (adaxId == null) {
            return;
        }
        Message msg = new Message();
        msg.what = SET_EVENT;

        Bundle bundle = new Bundle();
        bundle.putString(KEY_EVENT_ID, adaxId);

        // Uses the gap in force when the message is posted; a gap fetched later does not change
        // times already posted.
        bundle.putLong(KEY_EVENT_TIME, timestamp - serverTimeGap);
        if (eventType != null) {
            bundle.putString(KEY_EVENT_TYPE, eventType);
        }
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    public void setScroll(String actionTargetProps, long scrollTime) {
        if (actionTargetProps == null) {
            return;
        }
        Message msg = new Message();
        msg.what = SET_SCROLL;

        Bundle bundle = new Bundle();
        bundle.putLong(KEY_EVENT_TIME, scrollTime - serverTimeGap);
        bundle.putString(KEY_ACTION_PROPS, actionTargetProps);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * No amount is put in the bundle, so the handler reads 0 and records no amount.
     */
    public void setManualEvent(String adaxId, String props, String eventType) {
        if (adaxId == null) {
            return;
        }
        LogUtil.d(TAG, "setManualEvent");
        Message msg = new Message();
        msg.what = SET_MANUAL_EVENT;

        Bundle bundle = new Bundle();
        bundle.putString(KEY_EVENT_ID, adaxId);
        if (props != null) {
            bundle.putString(KEY_TARGET_PROPS, props);
        }
        if (eventType != null) {
            bundle.putString(KEY_EVENT_TYPE, eventType);
        }
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Carries an amount as well; passing 0 has the same effect as setManualEvent.
     */
    public void setManualEventWithTargetAmount(String adaxId, String props, int amount, String eventType) {
        if (adaxId == null) {
            return;
        }
        LogUtil.d(TAG, "setManualEvent");
        Message msg = new Message();
        msg.what = SET_MANUAL_EVENT;

        Bundle bundle = new Bundle();
        bundle.putString(KEY_EVENT_ID, adaxId);
        if (props != null) {
            bundle.putString(KEY_TARGET_PROPS, props);
        }
        if (eventType != null) {
            bundle.putString(KEY_EVENT_TYPE, eventType);
        }
        bundle.putInt(KEY_TARGET_AMOUNT, amount);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Tap position and time are stored before the uitree check, so even a tap without a UI tree
     * updates what handleSetEvent compares against. Only taps with a UI tree post a message.
     */
    public void setAutoSingleTapUp(MotionEvent e, String uitree, String prop) {
        LogUtil.d(TAG, "setAutoSingleTapUp actionTargetProps:" + prop
                + "; uiTree:" + uitree);
        if (e != null) {
            singleTapX = (int) e.getRawX();
            singleTapY = (int) e.getRawY();
        }
        singleTapTime = System.currentTimeMillis() - serverTimeGap;
        if (uitree == null) {
            return;
        }
        Message msg = new Message();
        msg.what = AUTO_SINGLE_TAP_UP;
        Bundle bundle = new Bundle();
        bundle.putString(KEY_UITREE, uitree);
        if (e != null) {
            bundle.putInt(KEY_TAP_X, (int)e.getRawX());
            bundle.putInt(KEY_TAP_Y, (int)e.getRawY());
        }
        if (prop != null) {
            bundle.putString(KEY_ACTION_PROPS, prop);
        }
        msg.setData(bundle);
        handler.sendMessage(msg);

    }

    /**
     * Either id or tracker is enough; with both null the handler ignores the message.
     */
    public void setNetRequestBegin(String requestId, String tracker, String requestUrl, long beginTime) {
        LogUtil.d(TAG, "setNetRequestBegin");
        Message msg = new Message();
        msg.what = REQUEST_BEGIN;

        Bundle bundle = new Bundle();
        if (requestId != null) {
            bundle.putString(KEY_REQUEST_ID, requestId);
        }
        if (tracker != null) {
            bundle.putString(KEY_REQUEST_TRACER, tracker);
        }

        if (requestUrl != null) {
            bundle.putString(KEY_REQUEST_URL, requestUrl);
        }

        bundle.putLong(KEY_REQUEST_TIME, beginTime - serverTimeGap);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Must be given the same request id or tracker used at the begin, since handleRequestEnd looks
     * the entry up by it.
     */
    public void setNetRequestEnd(String requestId, String tracker, long endTime) {
        LogUtil.d(TAG, "setNetRequestEnd");
        Message msg = new Message();
        msg.what = REQUEST_END;

        Bundle bundle = new Bundle();
        if (requestId != null) {
            bundle.putString(KEY_REQUEST_ID, requestId);
        }
        if (tracker != null) {
            bundle.putString(KEY_REQUEST_TRACER, tracker);
        }

        bundle.putLong(KEY_REQUEST_TIME, endTime - serverTimeGap);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Errors without an extern param are dropped before posting.
     */
    public void setNetResultError(String requestId, String externParam, long timeStamp) {
        if (externParam == null) {
            return;
        }
        Message msg = new Message();
        msg.what = SET_NET_RESULT_ERROR;

        Bundle bundle = new Bundle();
        if (requestId != null) {
            bundle.putString(KEY_REQUEST_ID, requestId);
        }
        bundle.putLong(KEY_EVENT_TIME, timeStamp - serverTimeGap);
        bundle.putString(KEY_ACTION_EXTERNPARAM, externParam);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    public void setCrashInfo(String crashInfo) {
        LogUtil.d(TAG, "StatsDataCenter setCrashInfo");
        if (crashInfo == null) {
            return;
        }

        Message msg = new Message();
        msg.what = SET_CRASH_INFO;

        Bundle bundle = new Bundle();
        bundle.putString(KEY_CRASH_INFO, crashInfo);

        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Posts an already built collection for storage. Its StatsBean fields are pulled out here on
     * the caller's thread, and the insert happens in the SAVE_LOG case.
     */
    public void saveLog(FXCollectionBean.FXCollection fxCollection) {
        if (fxCollection == null) {
            return;
        }

        Message msg = new Message();
        msg.what = SAVE_LOG;

        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(fxCollection.getActions().getActionId())) {
            bundle.putInt(KEY_LOG_TYPE, 0);
        } else {
            bundle.putInt(KEY_LOG_TYPE, 1);
        }

        // The creation time uses the local clock, not the server-adjusted time used inside the
        // record.
        bundle.putLong(KEY_CREATE_TIME, System.currentTimeMillis());
        if (fxCollection.getActions() != null) {
            bundle.putString(KEY_ACTION_ID, fxCollection.getActions().getActionId());
        }
        if (fxCollection.getPageInfo() != null) {
            bundle.putString(KEY_PAGE_ID, fxCollection.getPageInfo().getPageId());
        }
        if (fxCollection.getSession() != null) {
            bundle.putString(KEY_SESSION_ID, fxCollection.getSession().getSId());
        }
        bundle.putString(KEY_CONTENT, fxCollection.toString());
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Builds a full record from the current shared parts and the given action, and returns it
     * without touching fxCollection. It returns null if building fails, and saveLogToDb ignores
     * null.
     */
    private FXCollectionBean.FXCollection makeNewPBData(FXActionBean.FXAction action) {
        FXCollectionBean.FXCollection fxCollectionNew = null;
        try {
            fxNetwork = getFxNetwork();
            FXCollectionBean.FXCollection.Builder fxCollectionBuilder = FXCollectionBean.FXCollection.newBuilder();
            fxCollectionBuilder.setPageInfo(fxPage);
            fxCollectionBuilder.setActions(action);
            fxCollectionBuilder.setDevice(fxDevice);
            fxCollectionBuilder.setSession(fxSession);
            fxCollectionBuilder.setSoft(fxSoft);
            fxCollectionBuilder.setUser(fxUser);
            fxCollectionBuilder.setSystem(fxSystem);
            fxCollectionBuilder.setNet(fxNetwork);
            fxCollectionNew = fxCollectionBuilder.build();
            LogUtil.d(TAG, "makeNewPBData fxCollection= " + fxCollectionNew.toString().replaceAll("\r|\n", "; "));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fxCollectionNew;
    }

    /**
     * Same assembly as makeNewPBData, but the result becomes the pending fxCollection and replaces
     * any record still there without saving it.
     */
    private void makePBData(FXActionBean.FXAction action) {
        try {
            fxNetwork = getFxNetwork();
            FXCollectionBean.FXCollection.Builder fxCollectionBuilder = FXCollectionBean.FXCollection.newBuilder();
            fxCollectionBuilder.setPageInfo(fxPage);
            fxCollectionBuilder.setActions(action);
            fxCollectionBuilder.setDevice(fxDevice);
            fxCollectionBuilder.setSession(fxSession);
            fxCollectionBuilder.setSoft(fxSoft);
            fxCollectionBuilder.setUser(fxUser);
            fxCollectionBuilder.setSystem(fxSystem);
            fxCollectionBuilder.setNet(fxNetwork);
            fxCollection = fxCollectionBuilder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The id is derived from the current millisecond time, so ids made within the same millisecond
     * are equal.
     */
    public String createNewId() {
        String uuid = "";
        LogUtil.d(TAG, "uuid = " + uuid);
        return MD5Util.getMD5(uuid + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * The fetch runs on the handler thread; times posted before it completes use the previous gap.
     */
    public void getServerTimestamp() {
        Message msg = new Message();
        msg.what = GET_SERVER_TIME;
        handler.sendMessage(msg);
    }

    /**
     * Runs from the constructor before any config exists, so the device id is empty and the
     * channel unset until setStatsFengxiConfig rebuilds them. User ids start at -1, and page and
     * session ids start empty, which startNewSession reads as no open session.
     */
    private void initPBData() {
        FXDeviceBean.FXDevice.Builder deviceBuilder = FXDeviceBean.FXDevice.newBuilder();
        if (this.statsFengxiConfig != null && statsFengxiConfig.getDeviceId() != null) {
            deviceBuilder.setDeviceId(statsFengxiConfig.getDeviceId());
        } else {
            deviceBuilder.setDeviceId("");
        }

        if (BaseInfoUtils.getDeviceModel() != null) {
            deviceBuilder.setDeviceModel(BaseInfoUtils.getDeviceModel());
        } else {
            deviceBuilder.setDeviceModel("");
        }
        fxDevice = deviceBuilder.build();

        FXSoftBean.FXSoft.Builder softBuilder = FXSoftBean.FXSoft.newBuilder();
        if (this.statsFengxiConfig != null && statsFengxiConfig.getAppChannel() != null) {
            softBuilder.setChannel(statsFengxiConfig.getAppChannel());
        }

        if (BaseInfoUtils.getSoftVersion() != null) {
            softBuilder.setSoftVersion(BaseInfoUtils.getSoftVersion());
        }
        fxSoft = softBuilder.build();

        FXSystemBean.FXSystem.Builder systemBuilder = FXSystemBean.FXSystem.newBuilder();
        if (BaseInfoUtils.getOS() != null) {
            systemBuilder.setOs(BaseInfoUtils.getOS());
        } else {
            systemBuilder.setOs("android");
        }
        if (BaseInfoUtils.getLang() != null) {
            systemBuilder.setLang(BaseInfoUtils.getLang());
        }
        if (BaseInfoUtils.getOSVersion() != null) {
            systemBuilder.setOsVersion(BaseInfoUtils.getOSVersion());
        }
        if (BaseInfoUtils.getDisplayMetrics() != null) {
            systemBuilder.setResolution(BaseInfoUtils.getDisplayMetrics());
        }

        fxSystem = systemBuilder.build();

        FXUserBean.FXUser.Builder userBuilder = FXUserBean.FXUser.newBuilder();
        userBuilder.setUid(-1);
        userBuilder.setOptId(-1);
        fxUser = userBuilder.build();

        FXPageBean.FXPage.Builder pageBuilder = FXPageBean.FXPage.newBuilder();
        pageBuilder.setPageId("");
        fxPage = pageBuilder.build();

        FXActionBean.FXAction.Builder actionBuilder = FXActionBean.FXAction.newBuilder();
        actionBuilder.setActionType("");
        fxAction = actionBuilder.build();

        FXSessionBean.FXSession.Builder sessionBuild = FXSessionBean.FXSession.newBuilder();
        sessionBuild.setSId("");
        fxSession = sessionBuild.build();

    }

    /**
     * Starts BackgroundService with action_para set to action_upload_log. When
     * FengxiActivityManager reports not started, the stats table is cleared first, but the service
     * is still started. Runs on whichever thread calls it.
     */
    public void uploadLog() {
        Context context = FengxiActivityManager.getInstance().getApplication();

        if (context == null) {
            return;
        }

        if (!FengxiActivityManager.getInstance().isFengxiStart()) {
            DataBaseManager.getInstance().clearStats(context);
            LogUtil.d(TAG, "database count:" + DataBaseManager.getInstance().getCount(context));
        }

        Intent intent = new Intent(context, BackgroundService.class);
        Bundle bundle = new Bundle();
        bundle.putString("action_para", "action_upload_log");
        intent.putExtras(bundle);

        context.startService(intent);
    }

    /**
     * Runs on the caller's thread and changes the same session fields the handler thread uses. It
     * writes a session_end record only when the current id is non-empty, then opens a new session
     * and writes session_begin.
     */
    public void startNewSession() {
        LogUtil.d(TAG, "startNewSession");
        try {
            long currentTime = getCurrentTime();
            if (!TextUtils.isEmpty(fxSession.getSId())) {
                fxSession = fxSession.toBuilder().setSEnd(currentTime).build();

                FXActionBean.FXAction.Builder actionBuilder = FXActionBean.FXAction.newBuilder();
                actionBuilder.setActionId("session_end");
                actionBuilder.setActionType("");
                actionBuilder.setActionTimestamp(currentTime);
                FXActionBean.FXAction actionEnd = actionBuilder.build();
                saveLogToDb(makeNewPBData(actionEnd));
            }

            String sessionId = createNewId();
            if (null == sessionId) {
                return;
            }
            FXSessionBean.FXSession.Builder sessionBuilder = FXSessionBean.FXSession.newBuilder();
            sessionBuilder.setSId(sessionId);
            sessionBuilder.setSStart(currentTime);
            fxSession = sessionBuilder.build();

            FXActionBean.FXAction.Builder actionBuilder = FXActionBean.FXAction.newBuilder();
            actionBuilder.setActionId("session_begin");
            actionBuilder.setActionType("");
            actionBuilder.setActionTimestamp(currentTime);
            FXActionBean.FXAction actionEnd = actionBuilder.build();

            saveLogToDb(makeNewPBData(actionEnd));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a default config when none is set, so the config reads in saveLogToDb and the
     * background path find one.
     */
    public StatsFengxiConfig getStatsFengxiConfig() {
        if (statsFengxiConfig == null) {
            statsFengxiConfig = new StatsFengxiConfig.Builder().build();
        }
        return statsFengxiConfig;
    }

    /**
     * A null config is replaced by defaults. Device info is rebuilt with the configured id, the
     * channel is applied to fxSoft, and a new session is opened whose id is kept in initSessionId
     * so the next foreground does not open another. Runs on the caller's thread.
     */
    public void setStatsFengxiConfig(StatsFengxiConfig fengxiConfig) {
        if (fengxiConfig == null) {
            fengxiConfig = new StatsFengxiConfig.Builder().build();
        }
        this.statsFengxiConfig = fengxiConfig;

        FXDeviceBean.FXDevice.Builder deviceBuilder = FXDeviceBean.FXDevice.newBuilder();
        if (fengxiConfig != null && fengxiConfig.getDeviceId() != null) {
            deviceBuilder.setDeviceId(fengxiConfig.getDeviceId());
        } else {
            deviceBuilder.setDeviceId("");
        }
        if (BaseInfoUtils.getDeviceModel() != null) {
            deviceBuilder.setDeviceModel(BaseInfoUtils.getDeviceModel());
        } else {
            deviceBuilder.setDeviceModel("");
        }
        fxDevice = deviceBuilder.build();

        if (fxSoft != null) {
            FXSoftBean.FXSoft.Builder softBuilder = fxSoft.toBuilder();
            if (fengxiConfig.getAppChannel() != null) {
                softBuilder.setChannel(fengxiConfig.getAppChannel());
            }
            fxSoft = softBuilder.build();
        }
        initSessionId = createNewId();

        FXSessionBean.FXSession.Builder sessionBuilder = FXSessionBean.FXSession.newBuilder();
        sessionBuilder.setSId(initSessionId);
        sessionBuilder.setSStart(getCurrentTime());
        fxSession = sessionBuilder.build();
    }

    /**
     * Replaces the user block for later records; records already built keep the old ids.
     */
    public void setUserInfo(long uid, long optId) {
        FXUserBean.FXUser.Builder userBuilder = FXUserBean.FXUser.newBuilder();
        userBuilder.setUid(uid);
        userBuilder.setOptId(optId);
        fxUser = userBuilder.build();
    }

    /**
     * Main writer on the handler thread. logType is 0 for an empty action id, as auto clicks have,
     * and 1 otherwise; in upload-to-sample mode type 1 records are dropped. Without an application
     * context or a record it returns without writing.
     */
    private void saveLogToDb(FXCollectionBean.FXCollection fxCollection) {
        Context context = FengxiActivityManager.getInstance().getApplication();
        if (context == null || fxCollection == null) {
            return;
        }
        StatsBean bean = new StatsBean();
        bean.createTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(fxCollection.getActions().getActionId())) {
            bean.logType = 0;
        } else {
            if (statsFengxiConfig != null && statsFengxiConfig.isUploadToSample()) {
                LogUtil.d(TAG, "not auto! ");
                return;
            }
            bean.logType = 1;
        }

        if (fxCollection.getActions() != null) {
            bean.actionId = fxCollection.getActions().getActionId();
        }
        if (fxCollection.getPageInfo() != null) {
            bean.pageId = fxCollection.getPageInfo().getPageId();
        }
        if (fxCollection.getSession() != null) {
            bean.sessionId = fxCollection.getSession().getSId();
        }
        bean.content = fxCollection.toString();
        // At or above the configured maximum, DB_DELETE_NUM rows are deleted before the insert.
        if (DataBaseManager.getInstance().getCount(context) >= statsFengxiConfig.getDbMaxNum()) {
            DataBaseManager.getInstance().delete(context, DB_DELETE_NUM);
        }
        LogUtil.d(TAG, "DataBaseManager.getInstance().insert= "
                + fxCollection.toString().replaceAll("\r|\n", "; "));
        DataBaseManager.getInstance().insert(context, bean);
    }

    /**
     * Writes a product record from a copy of the page_stop action with its action id replaced by
     * the product name. Each non-empty key of the stop bundle goes into a JSON object stored as
     * target props.
     */
    private void saveProductName(FXCollectionBean.FXCollection fxCollection, String productName, Bundle constans) {
        LogUtil.d(TAG, "saveProductName:" + productName);
        if (fxCollection == null || TextUtils.isEmpty(productName)) {
            return;
        }

        if (fxCollection.getActions() == null) {
            return;
        }
        try {
            // Building from the page_stop action keeps its time stamp and type; only the id and
            // target props change.
            FXActionBean.FXAction.Builder builder = FXActionBean.FXAction.newBuilder(fxCollection.getActions());
            builder.setActionId(productName);
            if (constans != null && constans.keySet() != null) {
                Set<String> keySet = constans.keySet();
                JSONObject json = new JSONObject();
                for (String key : keySet) {
                    if (!TextUtils.isEmpty(key)) {
                        json.put(key, constans.get(key));
                    }
                }
                builder.setActionTargetProps(json.toString());
            }
            saveLogToDb(makeNewPBData(builder.build()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
