/*
 * Report response whose data list wraps one page of IcrmAccount rows together with a total count.
 */
package com.baidu.commonlib.icrm;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.io.Serializable;
import java.util.List;

/**
 * iCRM账户管理返回的报表数据。
 */
public class IcrmReportResponse implements INonProguard, Serializable {

    public List<Data> data;

    /**
     * Returns the account list of the first Data entry. It returns null when EmptyUtils.isEmpty
     * holds for data or when the first entry is null, and the inner list it returns may itself be
     * null.
     */
    public List<IcrmAccount> getReportList() {
        if (isEmptyList()) {
            return null;
        }
        return data.get(0).list;
    }

    private boolean isEmptyList() {
        return (EmptyUtils.isEmpty(data) || data.get(0) == null);
    }

    public static class Data implements INonProguard {
        /**
         * Set from the response; getReportList does not read it.
         */
        public int total;
        public List<IcrmAccount> list;
    }

    public static class IcrmAccount implements INonProguard, Serializable {
        public long userId;
        public String userName;
        /**
         * 权限的id和对象
         */
        public List<ProdPermission> prodPermissions;
        public long impression;
        public long click;
        public double cost;
        public double adsBalance;
        public double expandBalance;
    }

    public static class ProdPermission implements INonProguard, Serializable {

        public int prodId;
        public int[] permissions;
    }
}
