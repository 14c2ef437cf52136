/*
 * Response for the virtual-phone request; both helpers read only the first element of data.
 */
package com.baidu.clue.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class ClueGetVirtualPhoneResponse implements INonProguard {

    public List<ClueGetVirtualPhoneBean> data;

    public static class ClueGetVirtualPhoneBean implements INonProguard {
        public Integer resCode;
        public String resMessage;
        public String virtualPhone;
        public String realPhone;
        public Integer expireTime;
    }

    /**
     * Returns the first bean's virtualPhone only when resCode is 101; null data, an empty list, a
     * null code or any other code give null.
     */
    public String virtualPhone() {
        if (data != null && data.size() > 0 && data.get(0).resCode != null && data.get(0).resCode == 101) {
            return  data.get(0).virtualPhone;
        }
        return null;
    }
    /**
     * The 701 branch runs first, so 701 gets the service-hours notice, other non-101 codes get the
     * generic error text, and 101 or missing data gives null.
     */
    public String resMessage() {
        if (data != null && data.size() > 0 && data.get(0).resCode != null && data.get(0).resCode == 701) {
            return "中间号回访功能每日晚10点至第二天早8点暂停使用，请更换时间使用";
        } if (data != null && data.size() > 0 && data.get(0).resCode != null && data.get(0).resCode != 101) {
            return "中间号回访功能异常，请提交反馈排查";
        }
        return null;
    }
}
