/*
 * Position list response; each Role pairs a position id with its name.
 */
package com.baidu.commonlib.icrm;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class RoleListResponse implements INonProguard {

    public List<Role> data;

    public static class Role implements INonProguard {
        public long positionId;
        public String positionName;
    }


}
