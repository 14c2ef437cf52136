/*
 * Wraps a list of records in data, and getMockData builds a fixed two-record response in memory.
 */
package com.baidu.businessbridge.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.ArrayList;
import java.util.List;

public class BusinessLYResponse implements INonProguard {
    public List<BusinessLYBean> data;

    /**
     * Each pass fills every field from the loop index i; i = 0 gives id 1, siteId 0, dispose 0,
     * count 1 and isLastDate true, while i = 1 gives id 2, siteId 10, dispose 1, count 101 and
     * isLastDate false.
     */
    public static BusinessLYResponse getMockData() {
        List<BusinessLYBean> data = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            BusinessLYBean bean = new BusinessLYBean();
            bean.id = i + 1;
            bean.userId = 630152;
            bean.subUserId = 111;
            bean.siteId = i * 10;
            bean.bid = "bid" + i;
            // The two timestamps fall on different days, so getDate gives "2020-12-12" and
            // "2021-02-13" and equalDate on the pair returns false.
            bean.timeSave = i == 0 ? "2020-12-12 12:21:40" : "2021-02-13 02:11:10";
            bean.content = "客户反馈客户反馈客户反馈客户反馈客户反馈客户反馈客户反馈客户反馈客户反馈客户反馈客户反馈" + i;
            bean.remark = "remarkremarkremarkremarkremarkremarkremarkremarkremarkremarkremark";
            bean.visitorInfo = "visitorInfovisitorInfovisitorInfovisitorInfovisitorInfovisitorInfo";
            bean.contacts = "contactscontactscontactscontactscontactscontactscontactscontacts";
            bean.visitorName = "visitorxxxxxxxxvisitorxxxxxxxx" + i;
            bean.visitorPhone = "13000000000";
            bean.visitorAddress = "示例市示例区示例路1号示例园A1";
            bean.visitorEmail = "visitor@mail.example";
            bean.voiceText = "voiceTextvoiceTextvoiceTextvoiceTextvoiceTextvoiceTextvoiceTextvoiceText";
            bean.dispose = i;
            bean.disposeName = "disposeNamedisposeNamedisposeNamedisposeName";
            bean.isDeleted = i;
            bean.url = "http://www.site.example";
            bean.sourcePage = "sourcePagesourcePagesourcePage";
            bean.title = "爱凡凡留言sdsds爱凡凡留言sdsds爱凡凡留言sdsds";
            bean.clientType = i + "";
            bean.ip = "203.0.113.12";
            bean.ipArea = "北京市海淀区西北旺";
            bean.searchWord = "鲜花";
            bean.keyWord = "鲜花";
            bean.searchEnginne = "百度";
            bean.count = 100 * i + 1;
            // hasCard copies isDeleted, which equals i, so only the second bean has both set to 1.
            bean.hasCard = bean.isDeleted;
            bean.isLastDate = i == 0;
            data.add(bean);
        }
        // A new list and response are built on every call, so changing one result does not affect
        // later calls.
        BusinessLYResponse response = new BusinessLYResponse();
        response.data = data;
        return response;
    }
}
