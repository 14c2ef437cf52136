package com.baidu.wolf.sdk.fengxi.statsfengxi;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Entry points of the stats SDK. In StatsFengxi the event methods do nothing until init has found
 * the Application and start(true) has run. String arguments are cut to a UTF-8 byte limit before
 * they are stored. setUserInfo and uploadLogForce work without start. The three-string
 * onNetRequestBegin stamps the current time itself, while the other overload takes the caller's
 * begTime.
 */
public interface CIStatsFengxi {
    
    /**
     * 初始化
     * @param config StatsFengxiConfig
     * @return void
     */
    public void init(StatsFengxiConfig config);
    
    /**
     * 自定义事件上传
     * @param context 上下文内容
     * @param actionId 事件id
     * @param target 事件相关目标id
     * @param target_type 目标类型
     * @return void
     */
    public void onEvent(Context context,String actionId,long target,String target_type);
    
    /**
     * 手动事件上传
     * @param actionId 事件id
     * @param description 事件的描述 
     * @param activityName 当前activity的名称
     * @return void
     */
    public void onManualEvent(String actionId,String description,String activityName);
    
    /**
     * 带数量的手动事件上传
     * @param actionId 事件id
     * @param description 事件的描述
     * @param amount 数量
     * @param activityName 当前activity的名称
     */
    public void onManualEventWithTargetAmount(String actionId,String description,int amount,String activityName);
    
    /**
     * 网络事件开始
     * @param requestId 网络请求事件id
     * @param url 网络请求事件参数
     * @param begTime 网络请求事件开始时间
     */
    public void onNetRequestBegin(String requestId,String url,long begTime);
    /**
     * 网络事件开始
     * @param requestId 网络请求事件id
     * @param requestTracker 请求tracker
     * @param requestParam 请求参数
     */
    public void onNetRequestBegin(String requestId,String requestTracker,String requestParam);
    
    
    /**
     * 网络事件结束
     * @param requestId 网络请求事件id
     * @param param 网络请求事件参数
     * @param endTime 网络请求事件结束时间
     */
    public void onNetRequestEnd(String requestId,String param,long endTime);
    
    /**
     * 网络错误结果日志
     * @param activityName 页面名称
     * @param requestErrorCode 请求错误码
     * @param requestTracker 请求tracker
     * @param requestUrl 请求链接
     * @param reqInputParam 本次出错的请求参数
     */
    public void onNetResultError(String activityName, String requestErrorCode, String requestTracker, String requestUrl,
            String reqInputParam);
    
    /**
     * 是否开启自动事件
     * @param enable
     */
    public void setIsAutoEventEnable(boolean enable);
    
    /**
     * 是否开启手动事件
     * @param enable
     */
    public void setIsManuEventEnable(boolean enable);
    
   /**
    * 设置用户信息
    * @param userId
    * @param proId
    */
    public void setUserInfo(long userId,long proId);

    /**
     * 流云启动/关闭
     * @param isTrue
     * @return void
     */
    public void start(boolean isTrue);
    
    /**
     * 开启新的session
     * @return void
     */
    public void startNewSession();
    
    /**
     * 获取userid
     * @return long
     */
    public long getUserId();
    
    /**
     * 设置popupWindow
     * @param windows
     * @return void
     */
    public void setPopUpwindow(PopupWindow windows);

    /**
     * 立即强制上传所有本地日志
     */
    void uploadLogForce();
}
