/*
 * Wraps account-binding work. Server queries go through a new AQServerApi built for each call, and
 * results are mirrored into the local bind table reached through BindInfo. Local checks read only
 * that table. getAllBind refreshes the table from the server and records the fetch time in
 * AppInfo, and isGetAllBind compares against that time to decide whether a day has passed.
 */
package com.baidu.securitycenter.controller.biz;

import android.content.Context;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.securitycenter.controller.api.AQServerApi;
import com.baidu.securitycenter.model.AppInfo;
import com.baidu.securitycenter.model.BindInfo;
import com.baidu.securitycenter.model.BindItem;

import java.util.List;

public class BindBiz {
    private Context context;
    private static final String TAG = "BindBiz";
    /**
     * Retry budget for isBindServer. It lives in the instance and is decremented but never reset,
     * so later calls on the same BindBiz get only the attempts earlier calls left.
     */
    private int retry = 5;
    
    public BindBiz(Context context) {
        this.context = context;
    }
    
    /**
     * 判断某条ucname是否已在本地绑定
     */
    public boolean isBindLocal(String ucname) {
        List<BindItem> mList = BindInfo.getInstance(context).fetchAll();
        for (BindItem item : mList) {
            LogUtil.D(TAG, "ucname in db: " + item.ucname);
            // The comparison ignores case, so a stored "abc" matches "Abc".
            if (item.ucname.equalsIgnoreCase(ucname)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 获取处于绑定状态的帐户个数
     */
    public int getBindNum() {
        List<BindItem> mList = BindInfo.getInstance(context).fetchAll();
        return mList.size();
    }
    
    /**
     * 用ucname作为参数调用，如果已绑定，则返回ucid，否则为空
     */
    public String checkUcname(String ucname) {
        AQServerApi aqApi = new AQServerApi(context);
        return aqApi.checkUcname(ucname);
    }
    
    /**
     * 向服务端查询ucname的绑定结果，返回码为1或8时重试，最多5次；返回0时写入本地
     * @return 服务端返回码
     */
    public int isBindServer(String ucname, long stime) throws InterruptedException {
        AQServerApi aqApi = new AQServerApi(context);
        // Seeded with 1 so the loop runs at least once while retry is above zero.
        int result = 1;
        while ((result == 1 || result == 8) && retry > 0) {
            result = aqApi.checkBindAccount(ucname, stime);
            retry--;
        	// Sleeps one second after every attempt, the last one included, so five attempts add
        	// at least five seconds on top of the server calls.
        	Thread.sleep(1000);
        }


        // Only a 0 result adds a row. BindInfo.insert first deletes any row for the same ucname,
        // so repeated successes do not duplicate it.
        if (result == 0) {
            BindInfo.getInstance(context).insert(new BindItem(null, ucname, "", 0));
        }
        return result;
    }
    
    /**
     * 判断是否要去取一遍全部绑定帐户，一天一次
     */
    public boolean isGetAllBind() {
        long lastGetBindTime = AppInfo.getInstance(context).getLastGetBindTime();
        long now = System.currentTimeMillis();
        // 24 hours is 86,400,000 ms. Because abs is used, a clock set back by a day or more also
        // counts as due.
        if (Math.abs(now - lastGetBindTime) >= 1000 * 60 * 60 * 24) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * 获取全部绑定帐户信息，isLocal为false时先从云端更新
     */
    public List<BindItem> getAllBind(boolean isLocal) {
        if (!isLocal) {
            AQServerApi aqServerApi = new AQServerApi(context);
            List<BindItem> mList = aqServerApi.getAllBind();
            // A null server list leaves both the table and the fetch time untouched, so the method
            // falls back to the cached rows.
            if (mList != null) {
                BindInfo.getInstance(context).updateAll(mList);
                AppInfo.getInstance(context).saveLastGetBindTime();
            }
        }
        return BindInfo.getInstance(context).fetchAll();
    }
    
    /**
     * 解除ucname的绑定信息
     */
    public boolean unbind(String ucname) {
        AQServerApi aqServerApi = new AQServerApi(context);
        int result = aqServerApi.unbindUcname(ucname);
        // The local row is removed only after the server reports 0. Any other code leaves the
        // table as it was.
        if (result == 0) {
            BindInfo.getInstance(context).del(ucname);
            return true;
        } else {
            return false;
        }
    }
}
