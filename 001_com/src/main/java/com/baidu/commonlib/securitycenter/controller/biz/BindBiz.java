/*
 * Links the server API to the local bind table for account binding. Each server call builds a new
 * AQServerApi, and successful results are copied into BindInfo. The local checks read BindInfo's
 * decrypted rows. isGetAllBind and getAllBind share the last get-bind time kept in AppInfo, which
 * getAllBind updates only after a server list arrives.
 */
package com.baidu.commonlib.securitycenter.controller.biz;

import android.content.Context;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.securitycenter.controller.api.AQServerApi;
import com.baidu.commonlib.securitycenter.model.AppInfo;
import com.baidu.commonlib.securitycenter.model.BindInfo;
import com.baidu.commonlib.securitycenter.model.BindItem;

import java.util.List;

public class BindBiz {

    static final private String TAG = "BindBiz";

    private Context context;

    /**
     * 剩余重试次数
     */
    private int retry = 5;

    public BindBiz(Context context) {
        this.context = context;
    }

    /**
     * 本地过滤更快地获得结果
     */
    public boolean isBindLocal(String ucname) {
        List<BindItem> items = BindInfo.getInstance(context).fetchAll();
        for (BindItem item : items) {
            LogUtil.D(TAG, "ucname in db: " + item.ucname);
            // fetchAll returns names already decrypted, so the comparison is on plain text and
            // ignores case.
            if (item.ucname.equalsIgnoreCase(ucname)) return true;
        }
        return false;
    }

    /**
     * 获取绑定个数
     */
    public int getBindNum() {
        List<BindItem> items = BindInfo.getInstance(context).fetchAll();
        return items.size();
    }

    public String checkUcname(String ucname) {
        AQServerApi aqApi = new AQServerApi(context);
        return aqApi.checkUcname(ucname);
    }

    /**
     * 向服务器请求绑定
     *
     * @throws InterruptedException
     */
    public int isBindServer(String ucname, long stime) throws InterruptedException {
        AQServerApi aqApi = new AQServerApi(context);
        //正在绑定中需要重试
        int result = 1;
        // Codes 1 and 8 are retried. With retry at 5 and a one-second pause after each call, a
        // fresh instance makes at most five calls over about five seconds.
        while ((result == 1 || result == 8) && retry > 0) {
            result = aqApi.checkBindAccount(ucname, stime);
            retry--;
            Thread.sleep(1000);
        }
        // Only code 0 records the bind locally, with an empty bind time and isMain 0. For example,
        // replies 1, 1, 0 give three calls and then the insert.
        if (result == 0) {
            BindItem newBind = new BindItem(null, ucname, "", 0);
            BindInfo.getInstance(context).insert(newBind);
        }
        return result;
    }

    /**
     * 是否达到1天更新周期
     */
    public boolean isGetAllBind() {
        Long lastSync = AppInfo.getInstance(context).getLastGetBindTime();
        Long currentTime = System.currentTimeMillis();
        // 86400000 ms is 24 hours; the absolute value makes a clock moved back by a day count as
        // due too.
        if (Math.abs(currentTime - lastSync) >= 86400000L) return true;
        else return false;
    }

    /**
     * 非缓存模式下先从服务器同步绑定列表，再返回本地数据
     */
    public List<BindItem> getAllBind(boolean isCached) {
        if (!isCached) {
            AQServerApi aqApi = new AQServerApi(context);
            List<BindItem> binds = aqApi.getAllBind();
            // A null list leaves the local rows and the sync time unchanged, so the returned list
            // is the previous cache.
            if (binds != null) {
                BindInfo.getInstance(context).updateAll(binds);
                AppInfo.getInstance(context).saveLastGetBindTime();
            }
        }
        return BindInfo.getInstance(context).fetchAll();
    }

    public boolean unbind(String ucname) {
        AQServerApi aqApi = new AQServerApi(context);
        int result = aqApi.unbindUcname(ucname);
        if (result == 0) {
            BindInfo.getInstance(context).del(ucname);
            return true;
        }
        return false;
    }
}
