/*
 * Keeps a pinned, non-dismissable notification alive from a foreground service and redraws it when
 * broadcasts arrive. onCreate registers a receiver that calls refreshListener, then builds the
 * notification config. startWork restores the last bean from storage and starts a five-minute
 * timer that clears and reloads the cache on each tick. Every redraw goes through
 * showNotification, which either patches the existing RemoteViews or rebuilds the config, then
 * posts through NotifyWrapper or startForeground. The current bean is held in notifyBean, which
 * the callbacks, readSavedBean and the timer's dispose hook (which saves it) all share.
 */
package com.baidu.noticebar.service;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import cache.NotifyCacheManager;

import callback.NoticeCallback;

import com.baidu.commonlib.IMyAidlInterface;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.service.notify.AbsWorkForegroundService;
import com.baidu.commonlib.service.notify.ServiceAliveUtils;
import com.baidu.commonlib.util.NotifyWrapper;
import com.baidu.mainuilib.R;
import com.baidu.noticebar.bean.NotifyBean;
import com.baidu.noticebar.receiver.ResidentNotifyReceiver;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;

import java.util.concurrent.TimeUnit;

import notification.remoteview.NotificationRemoteViews;

import notify.resident.ResidentNotifyUtils;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Action;

import io.reactivex.functions.Consumer;

public class NotifyServiceImpl extends AbsWorkForegroundService {

    /**
     * 300000 ms is five minutes; the first tick of the interval timer comes one full interval
     * after startWork, not at once.
     */
    public static final int WORK_INTERVAL_MS = 300000;
    /**
     * Storage key under which saveBean writes, and readSavedBean reads, the string form of
     * notifyBean.
     */
    public static final String SAVE_BEAN_KEY = "com.baidu.noticebar.service.NotifyServiceImpl.SAVE_BEAN_KEY";

    /**
     * Timer started by startWork; while it is non-null and not disposed, work counts as running,
     * and disposing it also saves the bean.
     */
    public Disposable workSubscription;
    public NotifyCacheManager cacheManager;
    public NotifyWrapper notifyWrapper;
    public NotifyWrapper.Config notifyConfig;
    public RemoteViews remoteViews;
    public ResidentNotifyReceiver residentReceiver;
    public NotifyBean notifyBean;

    public int refreshCount = 1;
    /**
     * Passed to ResidentNotifyReceiver in onCreate; onRefresh and onRefreshEnd do nothing unless
     * resident notifications are allowed and the service is running.
     */
    public NoticeCallback refreshListener = new NoticeCallback() {
        @Override
        public void onRefresh() {
            // Forces the cache to refresh, repaints in update mode with the bean already held,
            // then clears and reloads the cache.
            if (ResidentNotifyUtils.isResidentNotifyAllowed() && ResidentNotifyUtils.isServiceRunning()) {
                if (cacheManager != null) {
                    cacheManager.setForceRefresh(true);
                }
                showNotification(notifyBean, true, true);
                clearCache();
            }
        }

        @Override
        public void onRefreshEnd(NotifyBean bean) {
            // Stored even when the checks below fail, so a later onServiceStart or saveBean still
            // uses it.
            notifyBean = bean;
            if (ResidentNotifyUtils.isResidentNotifyAllowed() && ResidentNotifyUtils.isServiceRunning()) {
                updateNotification(notifyBean, true);
                LogUtil.E("Watcher", "NotifyServiceImpl.refreshEnd");
            }
        }

        @Override
        public void onDataCleared() {
            // After this, saveBean returns early and leaves the earlier stored value in place.
            notifyBean = null;
        }

        @Override
        public void onRefreshStart() {

        }

        @Override
        public boolean isServiceAlive() {
            return ServiceAliveUtils.isRunService(DataManager.getInstance().getContext(), NotifyServiceImpl.class);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent, Void v) {
        LogUtil.E("Watcher", "NotifyServiceImpl.onBind");
        return new IMyAidlInterface.Stub() {};
    }

    @Override
    public void onCreate() {
        super.onCreate();

        cacheManager = new NotifyCacheManager();

        residentReceiver = new ResidentNotifyReceiver(refreshListener);
        final IntentFilter filter = new IntentFilter();

        filter.addAction("action_show");
        filter.addAction("action_click");
        filter.addAction("action_clue");
        filter.addAction("action_message");
        filter.addAction("action_pay");
        filter.addAction("action_refresh");

        filter.addAction("action_refresh_end");
        filter.addAction("action_refresh_start");

        filter.addAction("action_notify_stop");
        // From API 33 the receiver is registered as not exported, so other apps cannot deliver
        // these actions to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(residentReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(residentReceiver, filter);
        }

        // Builds the config up front, so showNotification normally takes the patch path on its
        // first calls.
        buildNotification(notifyBean);
        LogUtil.E("Watcher", "NotifyServiceImpl.onCreate");
        StatWrapper.onEvent(this, "通知栏常驻-服务运行成功");
    }

    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        LogUtil.E("Watcher", "NotifyServiceImpl.isWorkRunning");
        return workSubscription != null && !workSubscription.isDisposed();
    }

    @Override
    public void startWork(Intent intent, int flags, int startId) {
        // Reads storage only when no bean is held in memory; a bean already in memory wins over
        // the stored one.
        readSavedBean();
        // A repeated start disposes the old timer first, which saves the current bean through
        // doOnDispose, so only one timer runs at a time.
        if (workSubscription != null && !workSubscription.isDisposed()) {
            workSubscription.dispose();
            workSubscription = null;
            if (cacheManager != null)
                cacheManager.setForceRefresh(true);
            clearCache();
        }
        clearCache();
        // doOnDispose runs saveBean whenever the timer is disposed by a restart or by stopWork;
        // each tick clears and reloads the cache.
        workSubscription = Observable.interval(WORK_INTERVAL_MS, TimeUnit.MILLISECONDS).doOnDispose(new Action() {
            @Override
            public void run() {
                saveBean();
            }
        }).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                clearCache();
            }
        });

        LogUtil.E("Watcher", "NotifyServiceImpl.startWork");
    }

    @Override
    public void onServiceKilled(Intent rootIntent) {
        LogUtil.E("Watcher", "NotifyServiceImpl.onServiceKilled");
        // The receiver is dropped here, and onCreate is the only place that registers it.
        unregisterReceiver();
    }

    @Override
    public void onServiceStart(Intent intent, int flags, int startId) {
        LogUtil.E("Watcher", "NotifyServiceImpl.onServiceStart");
        // isFromAPI is false, so the notification is posted through startForeground, which keeps
        // the service in the foreground.
        updateNotification(notifyBean, false);
    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        if (isWorkRunning(intent, flags, startId)) {
            // Disposing runs the doOnDispose hook, so stopping work also saves notifyBean.
            workSubscription.dispose();
            workSubscription = null;
        }
        LogUtil.E("Watcher", "NotifyServiceImpl.stopWork");
    }

    /**
     * The parameter hides the field: views are filled from the argument. Replaces both remoteViews
     * and notifyConfig; the same RemoteViews serves as both the normal and the big layout, and the
     * config carries an intent for UmbrellaMainActivity.
     */
    public final void buildNotification(NotifyBean notifyBean) {
        final Intent intent = new Intent(this, UmbrellaMainActivity.class);
        remoteViews = NotificationRemoteViews.fillRemoteViews(this, null, notifyBean);

        notifyConfig = new NotifyWrapper
                .Config()
                .setAutoCancel(false)
                .setEnableSound(false)
                .setEnableLights(false)
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setEnableVibration(false)
                .setContentView(remoteViews)
                .setBigContentView(remoteViews)
                .setSmallIcon(R.drawable.notifaction_logo_32)
                .setIntent(intent)
                .setNotifyId(NotifyWrapper.SERVICE_RESIDENT_NOTIFY_ID)
                .setChannelId("channel_resident_service_id")
                .setChannelName("通知栏常驻服务");
    }

    /**
     * Clears and then reloads; while cacheManager is null, as before onCreate, it does nothing.
     */
    public final void clearCache() {
        if (cacheManager != null) {
            cacheManager.clearCache();
            cacheManager.load();
        }
    }

    /**
     * The bean is stored first, so callers that pass a new bean also update the shared field.
     */
    public final void showNotification(NotifyBean notifyBean, boolean isFromAPI, boolean isUpdate) {
        this.notifyBean = notifyBean;

        // The remote views are rebuilt from scratch every 100 refreshes
        if (notifyConfig == null || refreshCount++ % 100 == 0) {
            // refreshCount is compared before it is incremented, so calls that see 1 to 99 patch
            // the views, and the call that sees 100 rebuilds and resets it to 1. When notifyConfig
            // is null the check short-circuits and the counter is simply reset.
            buildNotification(notifyBean);
            refreshCount = 1;
        } else {
            // Patch path: updates the existing RemoteViews in place, passing isUpdate through.
            NotificationRemoteViews.fillRemoteViewsWithRefresh(this, remoteViews, notifyBean, isUpdate);
        }

        final Notification notify = getNotifyWrapper().build(notifyConfig);
        // Flags are added after the build, whatever the config produced, so the user cannot clear
        // the notification and it stays marked ongoing; sound is removed the same way.
        notify.flags |= Notification.FLAG_NO_CLEAR;
        notify.flags |= Notification.FLAG_ONGOING_EVENT;
        notify.sound = null;

        // The API path reposts under the same id without touching foreground state; otherwise
        // startForeground posts it and puts the service in the foreground.
        if (isFromAPI)
            getNotifyWrapper().notify(notifyConfig.getNotifyId(), notify);
        else {
            startForeground(notifyConfig.getNotifyId(), notify);
        }
    }

    public final NotifyBean readSavedBean() {
        if (notifyBean == null) {
            // Read or parse failures are swallowed, and notifyBean stays null.
            try {
                notifyBean = JacksonUtil.str2Obj(Utils.getMmkvValue(ResidentNotifyUtils.getAppContext(), SAVE_BEAN_KEY), NotifyBean.class);
            } catch (Exception e1) {
            }

        }
        return notifyBean;
    }

    public final void saveBean() {
        // A null bean is never written, so a value stored by an earlier save survives.
        if (notifyBean == null)
            return;
        try {
            Utils.saveMmkvValue(ResidentNotifyUtils.getAppContext(), SAVE_BEAN_KEY, JacksonUtil.obj2Str(notifyBean));
        } catch (Exception e) {
        }
    }

    public final NotifyWrapper getNotifyWrapper() {
        // Created once, on first use, and reused for every build and post.
        if (notifyWrapper == null) {
            notifyWrapper = new NotifyWrapper(this);
        }
        return notifyWrapper;
    }


    public final void updateNotification(final NotifyBean notifyBean, boolean isNotifyApi) {
        showNotification(notifyBean, isNotifyApi, false);
    }

    public final void unregisterReceiver() {
        // Errors are swallowed, such as the IllegalArgumentException Android throws for a receiver
        // that is not registered; the field is never cleared, so a second call ends up there.
        if (residentReceiver == null)
            return;
        try {
            unregisterReceiver(residentReceiver);
        } catch (Exception ignored) {
        }
    }

}
