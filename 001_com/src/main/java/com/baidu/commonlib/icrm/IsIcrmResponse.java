/*
 * Response of the user-info lookup; GetIcrmUserInfoPresenter hands only the first Icrm entry in
 * data to its callback.
 */
package com.baidu.commonlib.icrm;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class IsIcrmResponse implements INonProguard {

    public static final String ICRM_APPID = "26";
    public static final String ICRM_UTYPE = "INNER";

    public List<Icrm> data;


    public static class Icrm implements INonProguard {

        public int flag;
        public String appid;
        public String businesstype;
        public String utype;
        public String ucid;
    }
}
