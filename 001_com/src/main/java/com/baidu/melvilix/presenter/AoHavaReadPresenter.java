package com.baidu.melvilix.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import android.content.Context;
import android.content.Intent;

import com.baidu.melvilix.bean.ao.AbsResItem;
import com.baidu.melvilix.mobile.ui.PayView;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

import java.util.Map;

/**
 * @功能 deal with ao item click event
 */
public class AoHavaReadPresenter {
    private Context mContext = null;
    private AsyncTaskController.ApiRequestListener mApiRequestListener = null;
    private String decrtype = "";
    
    public AoHavaReadPresenter(Context context, AsyncTaskController.ApiRequestListener mApiRequestListener, String decrtype)
    {
        this.mContext = context;
        this.mApiRequestListener = mApiRequestListener;
        this.decrtype = decrtype;
    }

    /**
     * logic to be done when click the list item
     * @param resItem item to be clicked
     * 
     */
    public void haveReadRequest(AbsResItem resItem) {
        // Auto-unboxing into int throws NullPointerException if the item has no opttypeid.
        int opttypeid = resItem.getOpttypeid();
        Long optmd5 = resItem.getOptmd5();
        Long opttime = resItem.getOpttime();
        Map<String, String> datas = resItem.getData();
        noSecondPageHaveReadRequest(opttypeid, optmd5, opttime, datas);
    }
    
    /**
     * logic to be done when click the list item; sends the have-read request for new items
     * @param opttypeid ao type id
     * @param optmd5 .
     * @param opttime .
     * @param datas .     
     */
    public void noSecondPageHaveReadRequest(int opttypeid, Long optmd5,
            Long opttime, Map<String, String> datas) {
        boolean isnew = false;
        String planid = "";
        String campaignoptmd5 = "";
        // planid and campaignoptmd5 stay "" for every type other than 202, 103 and 104; type 101
        // opens PayView whether or not the item is new.
        switch (opttypeid) {
        case 202:
            if (datas != null) {
                if (datas.containsKey("planid")) {
                    planid = datas.get("planid");
                }
                if (datas.containsKey("optmd5")) {
                    campaignoptmd5 = datas.get("optmd5");
                }
            }
            break;
        case 101:
            Intent intent = new Intent();
            intent.setClass(mContext, PayView.class);
            // The "type" extra is always 0 for this screen.
            intent.putExtra("type", 0);
            mContext.startActivity(intent);
            break;
        case 103:
            if (datas != null) {
                if (datas.containsKey("planid")) {
                    planid = datas.get("planid");
                }
                if (datas.containsKey("optmd5")) {
                    campaignoptmd5 = datas.get("optmd5");
                }
            }
            break;
        case 104:
            if (datas != null) {
                if (datas.containsKey("planid")) {
                    planid = datas.get("planid");
                }
                if (datas.containsKey("optmd5")) {
                    campaignoptmd5 = datas.get("optmd5");
                }
            }
            break;
        }
        // Only the exact value "true" counts as new; missing data, a missing key or any other
        // value sends no request.
        if (datas != null) {
            if (datas.containsKey("isnew")) {
                if ("true".equals(datas.get("isnew"))) {
                    isnew = true;
                }
            }
        }
        // Example: a type-101 item with isnew "true" opens PayView and also sends a detail request
        // with empty planid and campaign md5.
        if (isnew) {
            DataManager.isReadOptimizeMes = true;
            DataManager.isReadOptimizeMesMain = true;
            AoDetailRequestPresenter mAoDetailRequestPresenter = new AoDetailRequestPresenter(
                    mContext, mApiRequestListener, 1, opttypeid,
                    optmd5, opttime, decrtype,
                    planid, campaignoptmd5);
            mAoDetailRequestPresenter.sendAoDetailRequest();
        } 
    }
}
