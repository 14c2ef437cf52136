/*
 * Refreshes the user's app list against the server and downloads single apps, keeping per-app
 * download progress in one static map. updateAppInfoList hands the local list to a background
 * task. That task first merges the server's app list with local state, then asks AppManageService
 * for update flags, stores the result through ConfigManagerThreadTask and broadcasts that the list
 * changed. updateApp starts at most one download task per uid at a time. That task builds the URL
 * and file path from the app's fields, reports progress into the map and by broadcast, checks the
 * MD5 checksum, opens the installer or unzips, and then stores the new flags and broadcasts
 * success or failure. Every access to the progress map synchronizes on the map itself.
 */
package com.baidu.umbrella.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.commonlib.melvilix.bean.ApiRequest;
import com.baidu.commonlib.melvilix.bean.Header;
import com.baidu.melvilix.dao.FileManager;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.melvilix.util.MelvilixParameters;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.MD5Util;
import com.baidu.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.bean.AppInfo;
import com.baidu.umbrella.bean.CheckMyAppsUpdateRequest;
import com.baidu.umbrella.bean.CheckMyAppsUpdateResponse;
import com.baidu.commonlib.umbrella.bean.GetMyAppsResponse;
import com.baidu.melvilix.common.Constants;
import com.baidu.umbrella.constant.AppInfoConstants;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.IThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.controller.thread.ThreadWithWeightManager;
import com.baidu.umbrella.net.proxy.ConnectionProxy;
import com.baidu.wolf.sdk.pubinter.httpproxy.IProgressCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipException;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * Checks the user's apps for updates and downloads them.
 */
public class UpdateManager {

    private static final String TAG = "UpdateManager";

    private static UpdateManager instance;
    
    /**
     * Maps uid to download percent (0–100). An entry exists only from updateApp until its download
     * task ends, which is what lets updateApp drop duplicate requests and getAppDownloadProgress
     * return -1 for idle apps.
     */
    private static HashMap<String, Integer> downloadProgressCache = new HashMap<String, Integer>();
    
    private UpdateManager() {

    }

    /**
     * Creates the single instance on the first call; later calls return that same object.
     */
    public static UpdateManager getUpdateManager() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * Does nothing for a null list. Otherwise the refresh runs on a weighted thread when a manager
     * is given, or on a plain new thread. The caller learns of the result only through the
     * "Umbrella_applist_updated" broadcast.
     */
    public void updateAppInfoList(List<LocalAppInfo> localAppList, ThreadWithWeightManager threadWeightManager, int threadWeight) {
        if (localAppList != null) {
        	if(threadWeightManager != null){
        		threadWeightManager.runOnNewThreadWithWeight(new UpdateAppInfoListThreadTask(localAppList), threadWeight);
        	} else {
                ThreadManager.runOnNewThread(new UpdateAppInfoListThreadTask(localAppList));
        	}
        }
    }
    
    /**
     * Runs the two-step refresh off the calling thread. The fields are shared state between
     * updateMyAppList and checkAppUpdate, so one instance serves one run.
     */
    private static class UpdateAppInfoListThreadTask implements IThreadTask{

        /**
         * Merged list built from the server's app list. It stays null when that list could not be
         * fetched, and run and checkAppUpdate branch on that null.
         */
        private List<LocalAppInfo> targetAppList;
    
        private List<LocalAppInfo> localAppList;
    
        /**
         * AppInfo of every local entry, in local order. It is the payload of the update query.
         */
        private List<AppInfo> localAppInfoList;
    
        /**
         * Maps uid to list index. It first indexes localAppList and is later rebuilt over
         * targetAppList in checkAppUpdate.
         */
        private HashMap<String, Integer> appMap;
    
        public UpdateAppInfoListThreadTask(List<LocalAppInfo> localAppList) {
            this.localAppList = localAppList;
            localAppInfoList = new ArrayList<AppInfo>();
            appMap = new HashMap<String, Integer>();
        }
    
        /**
         * updateMyAppList must come first because it fills localAppInfoList and appMap, which
         * checkAppUpdate reads. The changed-list broadcast goes out whether or not the server list
         * was fetched.
         */
        @Override
        public Object run() {
            if (localAppList != null) {
                LogUtil.printLocalAppInfoList(localAppList, "init local");
                updateMyAppList();
                if (targetAppList != null) {
                	LogUtil.printLocalAppInfoList(targetAppList, "updateMyAppList target");
                } else {
                	LogUtil.printLocalAppInfoList(localAppList, "updateMyAppList local");
                }
                checkAppUpdate();
                if (targetAppList != null) {
                	LogUtil.printLocalAppInfoList(targetAppList, "checkAppUpdate target");
                	// Saving comes after checkAppUpdate, so the stored merged entries already
                	// carry the hasUpdate and forcedUpdate flags. Without a merged list nothing is
                	// saved here, because checkAppUpdate has already patched the flags by uid.
                	new ConfigManagerThreadTask(null, Constants.ACTION_SAVE_MY_APPS, null, targetAppList).run();
                } else {
                	LogUtil.printLocalAppInfoList(localAppList, "checkAppUpdate local");
                }
                UmbrellaApplication.getInstance().sendBroadcast(new Intent("Umbrella_applist_updated"));
            }
            return null;
        }
        
        /**
         * Example: local [A, B] and server [B, C] give appMap {A:0, B:1}. Server B copies its
         * local parameters from localAppList[1], C is marked newApp, and A is absent from the
         * merged list.
         */
        private void updateMyAppList() {
            GetMyAppsResponse response = Utils.getMyApps("253");
            // Without a server list, only the local index and the query list are built, and
            // targetAppList stays null.
            if (response == null) {
                appMap.clear();
                for (int i = 0; i < localAppList.size(); i++) {
                    appMap.put(localAppList.get(i).appInfo.getUid(), i);
                    localAppInfoList.add(localAppList.get(i).appInfo);
                }
            }
            if (response != null) {
                // The response wraps its apps in the commonlib twin; this list holds this
                // package's LocalAppInfo, built from the same AppInfo entries.
                targetAppList = new ArrayList<LocalAppInfo>();
                for (com.baidu.commonlib.umbrella.controller.LocalAppInfo app : response.getLocalData()) {
                    targetAppList.add(new LocalAppInfo(app.appInfo));
                }
                if (targetAppList != null) {
                    int localAppSize = localAppList.size();
                    appMap.clear();
                    int i;
                    // If two local entries share a uid, put keeps the later index, so that later
                    // entry is the one matched below.
                    for (i = 0; i < localAppSize; i++) {
                        // 记录本地应用在列表中的位置
                        appMap.put(localAppList.get(i).appInfo.getUid(), i);
                        localAppInfoList.add(localAppList.get(i).appInfo);
                    }
                    int serverAppSize = targetAppList.size();
                    for (i = 0; i < serverAppSize; i++) {
                        LocalAppInfo info = targetAppList.get(i);
                        if(info != null){
                            if (!appMap.containsKey(info.appInfo.getUid())) {
                                // 云端有新应用
                                info.newApp = true;
                            } else {
                                LocalAppInfo local = localAppList.get(appMap.get(info.appInfo.getUid()));
                                info.copyLocalParameter(local);
                            }
                        }
                    }
                }
            }
        }
    
        /**
         * Sends the info of every local app to AppManageService.getUpdateInfoForApps and applies
         * the returned hasUpdate and forcedUpdate flags. A result of any other type, or one with
         * null data, changes nothing.
         */
        private void checkAppUpdate() {
            CheckMyAppsUpdateRequest request = new CheckMyAppsUpdateRequest();
            request.setPlatform(1);
            request.setSessionId(UmbrellaApplication.SESSIONID);
            request.setUserid(1L);
            request.setAppInfos(localAppInfoList);
            ApiRequest apiRequest = new ApiRequest();
            apiRequest.setServiceName("AppManageService");
            apiRequest.setMethodName("getUpdateInfoForApps");
            // If serialization throws, only the stack trace is printed and the request is still
            // sent without setParameterJSON having been called.
            try {
                apiRequest.setParameterJSON(JacksonUtil.obj2Str(request));
            } catch (JsonGenerationException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            MelvilixParameters parameters = new MelvilixParameters();
            parameters.add("header", UpdateManager.getHeader3());
            parameters.add("body", apiRequest);
            parameters.add("tracker", "256");
            Object result = ConnectionProxy.httpMelvilixMobileRequest(parameters, Constants.ACTION_GET_UPDATEINFO_FOR_APPS);
            if (result instanceof CheckMyAppsUpdateResponse) {
                List<LocalAppInfo> serverAppList = ((CheckMyAppsUpdateResponse) result).getLocalData();
                if (serverAppList != null) {
                    if (targetAppList != null) {
                        // appMap is rebuilt over the merged list, replacing the local indexes, so
                        // server flags land on merged entries. Server entries whose uid is not in
                        // the merged list are skipped.
                        appMap.clear();
                        int targetAppSize = targetAppList.size();
                        int i;
                        for (i = 0; i < targetAppSize; i++) {
                            appMap.put(targetAppList.get(i).appInfo.getUid(), i);
                        }
                        int serverAppSize = serverAppList.size();
                        for (i = 0; i < serverAppSize; i++) {
                            LocalAppInfo info = serverAppList.get(i);
                            if (info != null && appMap.containsKey(info.appInfo.getUid())) {
                                LocalAppInfo target = targetAppList.get(appMap.get(info.appInfo.getUid()));
                                target.hasUpdate = info.hasUpdate;
                                target.forcedUpdate = info.forcedUpdate;
                            }
                        }
                    } else {
                        // Without a merged list, flags are patched in storage by uid, matched
                        // through the local index. The three lists stay parallel by position, and
                        // each matched app also gets its update time saved as 0.
                        ArrayList<String> uidList = new ArrayList<String>();
                        List<Object> updateList = new ArrayList<Object>();
                        List<Object> forceUpdateList = new ArrayList<Object>();
                        int serverAppSize = serverAppList.size();
                        for (int i = 0; i < serverAppSize; i++) {
                            LocalAppInfo info = serverAppList.get(i);
                            if (info != null && appMap.containsKey(info.appInfo.getUid())) {
                                uidList.add(info.appInfo.getUid());
                                updateList.add(info.hasUpdate);
                                forceUpdateList.add(info.forcedUpdate);
                                Utils.saveUpdateTime(
                                        UmbrellaApplication.getInstance(), info.appInfo.getUid(), 0L);
                            }
                        }
                        // Issues two storage updates, one per flag, each with the same uid list
                        // and a value list in the same order.
                        if (!uidList.isEmpty()) {
                            new ConfigManagerThreadTask(null, Constants.ACTION_UPDATE_APP_INFO, null, uidList,
                                    "z", updateList, AppInfoConstants.FLAG_HAS_UPDATE).run();
                            new ConfigManagerThreadTask(null, Constants.ACTION_UPDATE_APP_INFO, null, uidList,
                                    "z", forceUpdateList, AppInfoConstants.FLAG_FORCED_UPDATE).run();
                        }
                    }
                }
            }
        }
    
        @Override
        public AsyncTaskController.ApiRequestListener getCallBack() {
            return null;
        }
    
        @Override
        public int getAction() {
            return 0;
        }
    }    
    

    /**
     * The containsKey check and the put happen under one lock, so concurrent calls for the same
     * uid start only one task; later calls while it runs are silently ignored. The initial 0 makes
     * progress readable before the first callback.
     */
    public void updateApp(LocalAppInfo appInfo) {
        String uid = appInfo.appInfo.getUid();
        synchronized (downloadProgressCache) {
            if(!downloadProgressCache.containsKey(uid)){
                downloadProgressCache.put(uid, 0);
                ThreadManager.runOnNewThread(new UpdateAppThreadTask(appInfo));
            }
        }
    }
    
    /**
     * Returns the last reported percent, or -1 when no download is tracked for appId.
     */
    public int getAppDownloadProgress(String appId) {
        synchronized (downloadProgressCache) {
            Integer progress = downloadProgressCache.get(appId);
            return progress != null ? progress : -1;
        }
    }
    
    /**
     * Downloads, verifies and installs or unpacks one app, then records the outcome. Both end
     * branches remove the uid from the progress map, so updateApp can start the same app again.
     */
    private static class UpdateAppThreadTask implements IThreadTask{
        
        LocalAppInfo localAppInfo;
        
        public UpdateAppThreadTask(LocalAppInfo localAppInfo){
            this.localAppInfo = localAppInfo;
        }
        
        @Override
        public Object run() {
            if(localAppInfo != null){
                final String uid = localAppInfo.appInfo.getUid();
                boolean result = false;
                final Context context = UmbrellaApplication.getInstance();
                // The URL is the base URL followed by uid/version/downloadURL; for example uid
                // "42", version "3" and downloadURL "a.zip" append "42/3/a.zip".
                StringBuilder urlBuffer = new StringBuilder(ConfigEnvironAttributes.getAppBaseUrl(context));
                urlBuffer.append(uid).append("/").append(localAppInfo.appInfo.getVersion()).append("/").append(localAppInfo.appInfo.getDownloadURL());
                StringBuilder pathBuilder = new StringBuilder(FileManager.getInstance().getPath(context, FileManager.FLAG_APP_FILES_DIR));
                pathBuilder.append(uid);
                // The file extension follows the type: "external" gives .apk, "web" or "dynamic"
                // gives .zip. Any other type is only logged, still downloaded without an
                // extension, and can never set result, so it ends in the failure branch.
                String type = localAppInfo.appInfo.getType();
                if("external".equals(type)){
                    pathBuilder.append(".apk");
                }else if("web".equals(type) || "dynamic".equals(type)){
                    pathBuilder.append(".zip");
                }else{
                    LogUtil.E(TAG, "It is not our app type for downloading!");
                }
                final String downloadFile = pathBuilder.toString();
                LogUtil.D(TAG, "Download app from url = " + urlBuffer.toString() + " and save app to " + downloadFile);
                Intent startIntent = new Intent("com.baidu.umbrella.constant.IntentConstant.ACTION_START_DOWNLOAD_APP");
                startIntent.putExtra("app_id", uid);
                context.sendBroadcast(startIntent);
                boolean successed = ConnectionProxy.httpGetFile(
                        urlBuffer.toString(), downloadFile,
                        new IProgressCallback() {
                            @Override
                            public void onProgress(int what, Object extra1, long downloadBytes, long totalBytes) {
                                // Multiplying before dividing keeps whole percents on longs; for
                                // example 512 of 2048 bytes gives 512 * 100 / 2048 = 25.
                                int progress = (int)(downloadBytes * 100 / totalBytes);
                                synchronized (downloadProgressCache) {
                                    downloadProgressCache.put(uid, progress);
                                }
                                Intent intent = new Intent("com.baidu.umbrella.constant.IntentConstant.ACTION_APP_UPDATE_PROGRESS");
                                intent.putExtra("app_id", uid);
                                intent.putExtra("download_progress", progress);
                                LogUtil.D(TAG, "Downloading ****************** " + progress + "%");
                                // 发广播形容下载进度
                                context.sendBroadcast(intent);
                            }
                        });
                // Only a finished download whose MD5 equals the app's checksum goes on to install
                // or unpack. A mismatch leaves result false.
                if(successed){
                    String md5 = MD5Util.md5sum(downloadFile);
                    String tMd5 = localAppInfo.appInfo.getChecksum();
                    LogUtil.D(TAG, "Current md5 = " + md5 +  " --------------- Target md5 = " + tMd5);
                    if(md5.equals(tMd5)){
                        if("external".equals(type)){
                            /* 提示安装 */
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(new File(downloadFile)), "application/vnd.android.package-archive");
                            // NEW_TASK is required because the context here is the application,
                            // not an activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            // result here means only that the package installer was opened, not
                            // that installation completed.
                            result = true;
                        }else if("web".equals(type) || "dynamic".equals(type)){
                            FileManager fileManager = FileManager.getInstance();
                            try{
                                // Unpacks into the app's own directory. The finally block deletes
                                // the zip whether unpacking succeeded or threw.
                                fileManager.upZipFile(downloadFile, fileManager.getAppDir(uid));
                                LogUtil.D(TAG, "Unzip ****************** " + "successed");
                                result = true;
                            } catch (ZipException e) {
                                e.printStackTrace();
                                LogUtil.E(TAG, "Unzip or install failed!");
                            } catch (IOException e) {
                                e.printStackTrace();
                                LogUtil.E(TAG, "Unzip or install failed!");
                            }finally{
                                fileManager.deleteFile(downloadFile);
                            }
                        }
                    }else{
                        LogUtil.E(TAG, "Downloading md5s are not matched!");
                    }
                    
                }else{
                    LogUtil.E(TAG, "Downloading failed!");
                }
                LogUtil.D("OnReceive", "send");
                if(result){
                    /* 应用安装成功，通知 */
                    Utils.saveUpdateTime(context, uid, 0L);
                    // ready is stored first. hasUpdate and forcedUpdate are then cleared only if
                    // set, and isUpdate records whether either was set, so the success broadcast
                    // can tell an update from a first download.
                    localAppInfo.ready = true;
                    ArrayList<String> uidList = new ArrayList<String>();
                    uidList.add(uid);
                    ArrayList<Object> valueList = new ArrayList<Object>();
                    valueList.add(localAppInfo.ready);
                    new ConfigManagerThreadTask(null, Constants.ACTION_UPDATE_APP_INFO, null, uidList, "z", valueList, AppInfoConstants.FLAG_READY).run();
                    // 数据库修改强制升级或建议升级状态
                    boolean isUpdate = false;
                    if(localAppInfo.hasUpdate){
                        isUpdate = true;
                        localAppInfo.hasUpdate = false;
                        // valueList is reused and cleared before each call, so each update carries
                        // exactly one value for the single uid.
                        valueList.clear();
                        valueList.add(localAppInfo.hasUpdate);
                        new ConfigManagerThreadTask(null, Constants.ACTION_UPDATE_APP_INFO, null, uidList, "z", valueList, AppInfoConstants.FLAG_HAS_UPDATE).run();
                    }
                    if(localAppInfo.forcedUpdate){
                        isUpdate = true;
                        localAppInfo.forcedUpdate = false;
                        valueList.clear();
                        valueList.add(localAppInfo.forcedUpdate);
                        new ConfigManagerThreadTask(null, Constants.ACTION_UPDATE_APP_INFO, null, uidList, "z", valueList, AppInfoConstants.FLAG_FORCED_UPDATE).run();
                    }
                    // The new flag is stored under key "ae", while the other flags use "z".
                    if(localAppInfo.newApp){
                        localAppInfo.newApp = false;
                        valueList.clear();
                        valueList.add(localAppInfo.newApp);
                        new ConfigManagerThreadTask(null, Constants.ACTION_UPDATE_APP_INFO, null, uidList, "ae", valueList, AppInfoConstants.FLAG_NEW).run();
                    }
                    // The entry is removed before the broadcast, so a receiver that queries
                    // progress gets -1.
                    synchronized (downloadProgressCache) {
                        downloadProgressCache.remove(uid);
                    }
                    Intent globleIntent = new Intent("com.baidu.umbrella.constant.IntentConstant.ACTION_APP_DOWNLOAD_COMPLETED_SUCCESS");
                    globleIntent.putExtra("is_app_updated", isUpdate);
                    globleIntent.putExtra("app_id", uid);
                    globleIntent.putExtra("app_name", localAppInfo.appInfo.name);
                    context.sendBroadcast(globleIntent);
                }else{
                    /* 应用安装失败，但是下载成功，应该修改强制升级状态 */
                    if(successed && !localAppInfo.forcedUpdate){
                        // Only a download that succeeded but failed verification or unpacking sets
                        // forcedUpdate. A failed download changes no flags, and an app that is
                        // already forced is not written again.
                        localAppInfo.forcedUpdate = true;
                        ArrayList<String> uidList = new ArrayList<String>();
                        uidList.add(uid);
                        ArrayList<Object> valueList = new ArrayList<Object>();
                        valueList.add(localAppInfo.forcedUpdate);
                        new ConfigManagerThreadTask(null, Constants.ACTION_UPDATE_APP_INFO, null, uidList, "z", valueList, AppInfoConstants.FLAG_FORCED_UPDATE).run();
                    }
                    synchronized (downloadProgressCache) {
                        downloadProgressCache.remove(uid);
                    }
                    Intent globleIntent = new Intent("com.baidu.umbrella.constant.IntentConstant.ACTION_APP_DOWNLOAD_COMPLETED_FAILED");
                    globleIntent.putExtra("app_id", uid);
                    // The broadcast carries the LocalAppInfo itself, including any forcedUpdate
                    // just set above.
                    globleIntent.putExtra("app_info", localAppInfo);
                    context.sendBroadcast(globleIntent);
                }
            }
            return null;
        }
        
        @Override
        public AsyncTaskController.ApiRequestListener getCallBack() {
            return null;
        }
        
        @Override
        public int getAction() {
            return 0;
        }
        
    }

    /**
     * Builds the request header from the application's static username and token; the session id
     * goes into the password field.
     */
    public static Header getHeader3() { 
        Header mHeader = new Header();
        mHeader.setUsername(UmbrellaApplication.USERNAME);
        mHeader.setPassword(UmbrellaApplication.SESSIONID);
        mHeader.setToken(ConfigEnvironAttributes.getToken(UmbrellaApplication.getInstance()));
        return mHeader;
    }
}
