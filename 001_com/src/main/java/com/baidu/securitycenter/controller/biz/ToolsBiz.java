/*
 * Thin pass-throughs from callers to AQServerApi for the main-mobile check, password change, lock
 * status and hotline lookups. Each method builds its own AQServerApi from the stored context, and
 * no state is kept besides that context.
 */
package com.baidu.securitycenter.controller.biz;

import android.content.Context;

import com.baidu.securitycenter.controller.api.AQServerApi;

import java.util.Map;

public class ToolsBiz {
    private Context context;
    
    public ToolsBiz(Context context) {
        this.context = context;
    }
    
    public int isMainMobile(String ucname) {
        AQServerApi aqApi = new AQServerApi(context);
        return aqApi.isMainMobile(ucname);
    }
    
    public Map<String, Object> chgpwd(String ucname, String old_password, String new_password, String new_password_again) {
        AQServerApi aqApi = new AQServerApi(context);
        return aqApi.chgpwd(ucname, old_password, new_password, new_password_again);
    }
    
    public Map<String, Object> getLockStatus(String allBindUcnameStr) {
        return new AQServerApi(context).getLockStatus(allBindUcnameStr);
    }
    
    public boolean setLockStatus(String ucname, boolean status) {
        AQServerApi aqServerApi = new AQServerApi(context);
        int result = aqServerApi.setLockStatus(ucname, status);
        // Server code 0 maps to true. Any other code, including error codes, becomes false.
        return (result == 0);
    }
    
    public Map<String, Object> getHotLine(String allBindUcnameStr) {
        return new AQServerApi(context).getHotLine(allBindUcnameStr);
    }
}
