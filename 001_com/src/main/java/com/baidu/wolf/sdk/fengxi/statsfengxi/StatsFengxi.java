/*
 * Entry point of the stats SDK, used as a process-wide singleton. init stores the config, finds
 * the Application by reflection, registers activity callbacks and publishes the config to
 * StatsDataCenter. start(true) then installs crash handling, fetches the server time and opens the
 * gate. Each event method returns early while stopped. Otherwise it trims its strings to a UTF-8
 * byte limit and hands the event to StatsDataCenter, which does the recording. The config object
 * held here is the same one StatsDataCenter receives, so the enable toggles change it for both.
 */
package com.baidu.wolf.sdk.fengxi.statsfengxi;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.PopupWindow;

import com.baidu.wolf.sdk.fengxi.activity.FengxiActivityManager;
import com.baidu.wolf.sdk.fengxi.activity.MyActivityLifecycleCallbacks;
import com.baidu.wolf.sdk.fengxi.crash.CrashHandler;
import com.baidu.wolf.sdk.fengxi.datamodel.StatsDataCenter;
import com.baidu.wolf.sdk.fengxi.utils.FengxiUploadUtil;
import com.baidu.wolf.sdk.fengxi.utils.LogUtil;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * 流云统计sdk功能
 * 
 */
public class StatsFengxi implements CIStatsFengxi {
    private final static String TAG = StatsFengxi.class.getSimpleName();
    private boolean isStart = false; //初始化并开启后为true
    private long userid;
    private StatsFengxiConfig statsFengxiConfig;
    /**
     * Set only by init, and true only when the Application was found; start(true) will not start
     * without it.
     */
    private boolean isInitSuccess=false;
    private Application localApplication=null;
    
    //事件id最大长度
    private static final int ACTION_ID_MAX_LENGTH = 90;
    //事件详情最大长度
    private static final int ACTION_DESCRIPTION_MAX_LENGTH =100;
    //事件属性（props)的最大长度
    private static final int ACTION_PROPS_MAX_LENGTH =1024;

    /**
     * Private, so the only instance is the one held by InnerFactory.
     */
    private StatsFengxi() {
    }

    /**
     * The holder class creates the instance on first access, and JVM class initialization makes
     * that creation happen exactly once.
     */
    public static CIStatsFengxi getInstance() {
        return InnerFactory.instance;
    }

    @Override
    public void init(StatsFengxiConfig config) {
        // A null config falls back to the Builder defaults: online, manual events off, auto events
        // on, and no URLs.
        if(config==null){
            config=new StatsFengxiConfig.Builder().build();
        }
        if(config.isOnline()){
            LogUtil.setDebug(false); //控制LogCat是否输出日志,线上
        }else {
            LogUtil.setDebug(true );
        }
        statsFengxiConfig=config;
        //获取当前应用application
        try {
            // Reads the current Application through ActivityThread.currentApplication via
            // reflection, so init needs no Context. Any reflection failure leaves localApplication
            // null and init unsuccessful.
            Object application=Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null,(Object[])null);
            localApplication=(Application) application;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(localApplication!=null){
            FengxiActivityManager.getInstance().setApplication(localApplication);
            localApplication.registerActivityLifecycleCallbacks(new MyActivityLifecycleCallbacks());  //注册Activity的回调
            isInitSuccess=true;
            // The config reaches StatsDataCenter only on success. It is the same object that
            // setIsAutoEventEnable and setIsManuEventEnable later change in place.
            StatsDataCenter.getInstance().setStatsFengxiConfig(config);
        }else {
            LogUtil.e(TAG, "application is null!");
            isInitSuccess=false;
        }
        Log.d(TAG, "fengxi isInitSuccess:"+isInitSuccess);
    }
    
    

    @Override
    public long getUserId() {
        return userid;
    }


    @Override
    public void setPopUpwindow(PopupWindow windows) {
        FengxiActivityManager.getInstance().setPopupWindow(windows);
    }

    @Override
    public void onEvent(Context context, String actionId, long target, String target_type) {
        // Events are dropped silently until start(true) has succeeded.
        if(!isStart){
            return ;
        }
        // In upload-to-sample mode these custom events are only logged, and when manual events are
        // disabled they are dropped. A null config skips both checks.
        if(statsFengxiConfig!=null && statsFengxiConfig.isUploadToSample()){
            LogUtil.d(TAG, "onEvent actionid:"+actionId);
            return ;
        }
        if(statsFengxiConfig!=null && !statsFengxiConfig.isManuEventEnable()){
            LogUtil.d(TAG, "not manu event");
            return ;
        }
        // 判断长度是否超长
        if (actionId != null) {
            try{
                byte[] actionIdBytes = actionId.getBytes("UTF-8");
                // The limit is counted in UTF-8 bytes, not characters. For example, 40 Chinese
                // characters take 120 bytes, so the first 90 bytes, which are 30 characters, are
                // kept.
                if (actionIdBytes.length > ACTION_ID_MAX_LENGTH) {
                    actionId = new String(Arrays.copyOf(actionIdBytes, ACTION_ID_MAX_LENGTH), "UTF-8");
                }
            }catch(Exception e){
                e.printStackTrace();
                // An encoding failure drops the event instead of sending it untrimmed.
                return;
            }

        }
        StatsDataCenter.getInstance().setEvent(context, actionId, target, target_type);
    }

    /**
     * Unlike onEvent, this path does not check the sample or manual-enable flags. It only trims
     * actionId to 90 bytes and description to 1024 bytes.
     */
    @Override
    public void onManualEvent(String actionId, String description, String activityName) {
        if(!isStart){
            return ;
        }
        //计算长度
        try{
            if (actionId != null) {
                byte[] actionIdBytes = actionId.getBytes("UTF-8");
                if (actionIdBytes.length > ACTION_ID_MAX_LENGTH) {
                    actionId = new String(Arrays.copyOf(actionIdBytes, ACTION_ID_MAX_LENGTH), "UTF-8");
                }
            }
            if (description != null) {
                byte[] actionPropsBytes = description.getBytes("UTF-8");
                if (actionPropsBytes.length > ACTION_PROPS_MAX_LENGTH) {
                    description = new String(Arrays.copyOf(actionPropsBytes, ACTION_PROPS_MAX_LENGTH), "UTF-8");
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            return ;
        }
        
        StatsDataCenter.getInstance().setManualEvent(actionId, description, activityName);
    }
    
    
    /**
     * Applies the same trimming as onManualEvent, and passes amount through unchecked.
     */
    @Override
    public void onManualEventWithTargetAmount(String actionId, String description, int amount, String activityName) {
        if(!isStart){
            return ;
        }
        //计算长度
        try{
            if (actionId != null) {
                byte[] actionIdBytes = actionId.getBytes("UTF-8");
                if (actionIdBytes.length > ACTION_ID_MAX_LENGTH) {
                    actionId = new String(Arrays.copyOf(actionIdBytes, ACTION_ID_MAX_LENGTH), "UTF-8");
                }
            }
            if (description != null) {
                byte[] actionPropsBytes = description.getBytes("UTF-8");
                if (actionPropsBytes.length > ACTION_PROPS_MAX_LENGTH) {
                    description = new String(Arrays.copyOf(actionPropsBytes, ACTION_PROPS_MAX_LENGTH), "UTF-8");
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            return ;
        }
        
        StatsDataCenter.getInstance().setManualEventWithTargetAmount(actionId, description, amount, activityName);
    }

    /**
     * Trims param to 100 UTF-8 bytes and records the caller's begin time, passing null as the
     * request parameter.
     */
    @Override
    public void onNetRequestBegin(String requestId, String param, long begTime) {
        if(!isStart){
            return ;
        }
        //计算长度
        if (param != null) {
            try {
                byte[] paramBytes = param.getBytes("UTF-8");
                if (paramBytes.length > ACTION_DESCRIPTION_MAX_LENGTH) {
                    param = new String(Arrays.copyOf(paramBytes, ACTION_DESCRIPTION_MAX_LENGTH), "UTF-8");
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        StatsDataCenter.getInstance().setNetRequestBegin(requestId, param,null, begTime);
    }
    
    /**
     * Allows twice the usual limit, 200 bytes, for the tracker string and leaves requestParam
     * untrimmed. The begin time comes from the current clock instead of from the caller.
     */
    @Override
    public void onNetRequestBegin(String requestId, String param, String requestParam) {
        if(!isStart){
            return ;
        }
        //计算长度
        if (param != null) {
            try {
                byte[] paramBytes = param.getBytes("UTF-8");
                if (paramBytes.length > ACTION_DESCRIPTION_MAX_LENGTH *2) {
                    param = new String(Arrays.copyOf(paramBytes, ACTION_DESCRIPTION_MAX_LENGTH *2), "UTF-8");
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        StatsDataCenter.getInstance().setNetRequestBegin(requestId, param, requestParam, System.currentTimeMillis());
    }

    /**
     * Mirrors the first onNetRequestBegin, with a 100-byte limit on param and the end time
     * supplied by the caller.
     */
    @Override
    public void onNetRequestEnd(String requestId, String param, long endTime) {
        if(!isStart){
            return ;
        }
        if (param != null) {
            try {
                byte[] paramBytes = param.getBytes("UTF-8");
                if (paramBytes.length > ACTION_DESCRIPTION_MAX_LENGTH) {
                    param = new String(Arrays.copyOf(paramBytes, ACTION_DESCRIPTION_MAX_LENGTH), "UTF-8");
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        StatsDataCenter.getInstance().setNetRequestEnd(requestId, param, endTime);
    }

    @Override
    public void onNetResultError(String activityName, String requestErrorCode, String requestTracker,
            String requestUrl, String reqInputParam) {
        if(!isStart){
            return ;
        }
        // This fallback payload is used if building or trimming the JSON fails, so the error is
        // still recorded.
        String netErrorParam="Exception";
        try {
            // Packs four of the inputs into one JSON string; activityName is passed separately and
            // is never trimmed.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("requestErrorCode", requestErrorCode);
            jsonObject.put("reqInputParam", reqInputParam);
            jsonObject.put("requestUrl", requestUrl);
            jsonObject.put("requestTracker", requestTracker);
            
            netErrorParam=jsonObject.toString();
            
            if (netErrorParam != null) {
                
                byte[] paramBytes = netErrorParam.getBytes("UTF-8");
                // Trimming can cut the JSON in the middle of a value, so the stored text need not
                // parse as JSON.
                if (paramBytes.length > ACTION_PROPS_MAX_LENGTH) {
                    netErrorParam = new String(Arrays.copyOf(paramBytes, ACTION_PROPS_MAX_LENGTH), "UTF-8");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            netErrorParam="Exception";
        }
        StatsDataCenter.getInstance().setNetResultError(activityName, netErrorParam,System.currentTimeMillis());
    }
    
    
    /**
     * Changes the shared config object in place; before init there is no config, so the call does
     * nothing.
     */
    @Override
    public void setIsAutoEventEnable(boolean enable) {
        if(statsFengxiConfig!=null){
            statsFengxiConfig.setIsAutoEventEnable(enable);
        }
    }

    @Override
    public void setIsManuEventEnable(boolean enable) {
        if(statsFengxiConfig!=null){
            statsFengxiConfig.setIsManuEventEnable(enable);
        }
    }

    
    @Override
    public void setUserInfo(long userId, long proId) {
        // Keeps userId locally for getUserId and forwards it with proId. There is no isStart
        // check, so this can be called before start.
        this.userid=userId;
        StatsDataCenter.getInstance().setUserInfo(userId, proId);
    }

    /**
     * Once running, start only toggles isStart, so start(false) stops it. A later start(true) then
     * takes the first-start branch again, which repeats the crash-handler setup and the timestamp
     * fetch.
     */
    @Override
    public void start(boolean on) {
        LogUtil.e(TAG, "start this.isStart="+this.isStart);
        if(this.isStart){//已开启，只更新开关状态
            this.isStart=on;
            FengxiActivityManager.getInstance().setIsStart(on);
            return;
        }
        // A first start needs a successful init. It installs the crash handler for the Application
        // and refreshes the server timestamp before marking the SDK as started.
        if (isInitSuccess && on) {//首次开启
            CrashHandler.getInstance().init(localApplication);
            StatsDataCenter.getInstance().getServerTimestamp(); //更新当前服务器时间戳
            isStart=true;
        }else {
            LogUtil.e(TAG, "start is false");
            isStart = false;
        }
        // FengxiActivityManager receives the same on/off state on both paths through start.
        FengxiActivityManager.getInstance().setIsStart(isStart);
        Log.d(TAG,"fengxi start:"+isStart);
    }

    @Override
    public void startNewSession() {
        // Ignored while stopped.
        if(!isStart){
            return ;
        }
        StatsDataCenter.getInstance().startNewSession();
    }

    /**
     * Holder class whose static instance is built when the class is first loaded, which
     * getInstance triggers.
     */
    public static class InnerFactory {
        private static StatsFengxi instance = new StatsFengxi();

        private InnerFactory() {
        }
    }


    /**
     * Reads the stored logs and uploads them at once with the force flag set. Unlike the event
     * methods, it checks neither isStart nor init.
     */
    @Override
    public void uploadLogForce() {
        FengxiUploadUtil.readLogAndUpload("force-uploadLog",true);
    }
}
