/*
 * Static entry point for the SDK; most methods hand their arguments straight to the UcManager
 * singleton, while setPrintLog writes a UcLog flag instead. initRaldeRo first initialises
 * UcManager with the context and config, then calls HH.init with the two constants below. The two
 * setters near the end write public static or instance fields directly, so the new value is seen
 * by whatever reads those fields afterwards.
 */
package com.baidu.ucopen;

import android.app.Activity;
import android.content.Context;

import core.UcManager;

import com.baidu.puying.ac.HH;
import com.baidu.ucopen.bean.config.UCConfig;
import com.baidu.ucopen.bean.net.CommonResponse;
import com.baidu.ucopen.i.BdCheckValidateCallBack;
import com.baidu.ucopen.i.BdUcObjectCallBack;

import app.raldero.UcLog;

public class UcOpenSdk {
    /**
     * Both constants are used only as arguments to HH.init inside initRaldeRo.
     */
    public static final String appId = "YOUR_PUYING_APP_ID";
    public static final String appKey = "YOUR_PUYING_APP_KEY";

    /**
     * 初始化uc sdk
     */
    public static void initRaldeRo(Context context, UCConfig ucConfig){
        // With a null context nothing is set up: the method logs and returns before either
        // UcManager or HH is touched.
        if (context == null){
            UcLog.debug("context不能为null ！！！");
            return;
        }
        UcManager.getInstance().init(context,ucConfig);

        // puYing初始化
        try {
            // Any Throwable from HH.init is printed and swallowed, so the UcManager setup above
            // stays in place and the caller's start-up continues.
            HH.init(context,appId,appKey);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void setENV(ENV env){
        // Same as the two-argument form with no custom URL.
        UcOpenSdk.setENV(env,null);
    }

    /**
     * 设置当前环境
     * @param env 输入环境
     * @param customUrl 自定义地址,可以为null
     */
    public static void setENV(ENV env,String customUrl){
        UcManager.getInstance().setENV(env,customUrl);
    }

    /**
     * 校验句是否有效
     * @param thirdPartUserId 第三方用户用户id
     * @param callBack 回调
     */
    public static void checkValidate(long thirdPartUserId, final BdCheckValidateCallBack callBack) {
        UcManager.getInstance().checkValidate(thirdPartUserId,callBack);
    }

    /**
     * 获取app id
     */
    public static int getAppId(){
        return UcManager.getInstance().getAppId();
    }

    /**
     * 获取客户端Id
     */
    public static int getClientId(){
        return UcManager.getInstance().getClientId();
    }

    /**
     * 获取客户端ip
     */
    public static String getClientIp(){
        return UcManager.getInstance().getClientIp();
    }

    /**
     * 获取验证登陆接口的ucToken
     */
    public static String getUcToken(long ucid){
        return UcManager.getInstance().getUcToken(ucid);
    }


    /**
     * 加载登陆界面
     * @param activity 提供当前登陆所需的activity
     * @param reqeustCode 调用requestCode
     */
    public static void loadLoginUrl(Activity activity, int reqeustCode){
         UcManager.getInstance().loadLoginUrl(activity,reqeustCode);
    }

    /**
     * 登出
     * @param ucid 登出账号ucid
     */
    public static void logout(long ucid , BdUcObjectCallBack<CommonResponse> callBack){
        UcManager.getInstance().logout(ucid,callBack);
    }

    /**
     *  客户端配置更新
     */
    public static void setConfig(UCConfig ucConfig){
        UcManager.getInstance().setConfig(ucConfig);
    }

    /**
     * 是否在多进程同时保存数据
     */
    public static void setIsSaveDbByMuiltiProcess(boolean isSave){
        // Assigns the public field on the UcManager singleton directly rather than through a
        // method.
        UcManager.getInstance().saveDbByMultiProcess = isSave;
    }

    /**
     * 是否打印log
     */
    public static void setPrintLog(boolean isPrintLog){
        // A static flag on UcLog, so it switches logging for every UcLog call in the process,
        // including the login activity's debug output.
        UcLog.enabled = isPrintLog;
    }
}
