package com.baidu.umbrella.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.dao.FileManager;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.ui.WebAppActivity;
import com.baidu.umbrella.constant.AppInfoConstants;
import com.baidu.umbrella.iview.ILauncherEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebAppManager extends AbstractAppManager {
    
    private static final String TAG = "WebAppManager";
    /**
     * These are regex patterns with $ and braces escaped so they match the placeholders literally.
     */
    private static final String USERNAME = "\\$\\{username\\}";
    private static final String USERID = "\\$\\{userid\\}";
    private static final String PLATFORM = "\\$\\{platform\\}";
    private static final String SESSIONID = "\\$\\{sessionid\\}";
    private static final String UTF8 = "UTF-8";
    private static final String ANDROID_PLATFORM = "1";
    
    private LocalAppInfo appInfo;
    
    private ILauncherEvent event;
    
    /**
     * This constructor leaves appInfo null, so start does nothing.
     */
    public WebAppManager(){}
    
    public WebAppManager(LocalAppInfo appInfo, ILauncherEvent event){
        this.appInfo = appInfo;
        this.event = event;
    }

    @Override
    public void start(boolean isFromMenu, Bundle bundle) {
        if(appInfo != null && appInfo.appInfo != null){
            LogUtil.I(TAG, "Start Web App ---> " + appInfo.appInfo.name + ", App id === " + appInfo.appInfo.getUid());

            if (isWebAppReady(appInfo) && event != null && event.getActivity() != null) {
                Activity activity = event.getActivity();
                Intent intent = new Intent();
                // The caller's extras go in first, so the fixed extras below overwrite any of the
                // same keys.
                if(bundle != null && !bundle.isEmpty()){
                    intent.putExtras(bundle);
                }
                intent.setClass(activity, WebAppActivity.class);
                String homepage = "";
                // The prefix check also accepts https. A relative homepage is appended directly to
                // the app directory path.
                if(appInfo.appInfo.getHomepage().startsWith("http")){
                    homepage += parseUrl(appInfo.appInfo.getHomepage());
                }else{
                    /* app dir + home page filename */
                    homepage += "file://" + FileManager.getInstance().getAppDir(appInfo.appInfo.getUid()) + appInfo.appInfo.getHomepage();
                }
                LogUtil.I(TAG, "Web app home url = " + homepage);
                
                intent.putExtra("web_home_page", homepage);
                intent.putExtra("web_home_original_page", appInfo.appInfo.getHomepage());
                intent.putExtra("web_app_name", appInfo.appInfo.name);
                if(isFromMenu){
                    intent.putExtra("fromMenu", true);
                }
                // The new flag is cleared before the activity starts.
                removeNewTag(appInfo);
                activity.startActivity(intent);
                if(isFromMenu){
                    activity.overridePendingTransition(R.anim.push_in, R.anim.push_out);
                }
            }
        }
        
    }
    
    /**
     * 应用启动结束后，将新应用标识去掉，在此方法里不刷新底边栏
     * 
     * @param appInfo 去掉新应用标签的对打包实例
     */
    private void removeNewTag(LocalAppInfo appInfo){
        if(appInfo == null || appInfo.appInfo == null){
            return ;
        }
        ArrayList<String> uidList = new ArrayList<String>();
        uidList.add(appInfo.appInfo.getUid());
        ArrayList<Object> valueList = new ArrayList<Object>();
        // Storage is written only when the flag was set, so launching an app that is not new
        // causes no write.
        if(appInfo.newApp){
            appInfo.newApp = false;
            valueList.add(appInfo.newApp);
            new ConfigManagerThreadTask(null, Constants.ACTION_UPDATE_APP_INFO, null, uidList, "ae", valueList, AppInfoConstants.FLAG_NEW).run();
        }
    }
    
    private boolean isWebAppReady(LocalAppInfo appInfo){
        // An app counts as ready when it is unpacked (ready) or its homepage is remote; a null
        // homepage with ready false is not ready.
        return appInfo != null && appInfo.appInfo != null && (appInfo.ready || (appInfo.appInfo.getHomepage() != null && appInfo.appInfo.getHomepage().startsWith("http")));
    }

    public static String parseUrl(String url){
        try {
            url = ignoreCasesReplace(url, USERNAME, URLEncoder.encode(UmbrellaApplication.USERNAME, UTF8));
            url = ignoreCasesReplace(url, USERID, URLEncoder.encode(UmbrellaApplication.UCID + "", UTF8));
            url = ignoreCasesReplace(url, PLATFORM, URLEncoder.encode(ANDROID_PLATFORM, UTF8));
            url = ignoreCasesReplace(url, SESSIONID, URLEncoder.encode(UmbrellaApplication.SESSIONID, UTF8));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }
    
    private static String ignoreCasesReplace(String source, String oldString, String newString){  
        // The replacement text is read by replaceAll, where $ and \ have special meaning.
        // URL-encoded values contain neither, since URLEncoder turns them into %24 and %5C.
        Pattern pattern = Pattern.compile(oldString,Pattern.CASE_INSENSITIVE);  
        Matcher matcher = pattern.matcher(source);  
        return matcher.replaceAll(newString);  
   }
}
