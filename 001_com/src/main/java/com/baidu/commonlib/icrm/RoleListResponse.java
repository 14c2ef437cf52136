package com.baidu.commonlib.icrm;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class RoleListResponse implements INoProguard {

    /**
     * May be null or empty. GetIcrmRoleListPresenter passes it on without checking.
     */
    public List<Role> data;

    public static class Role implements INoProguard {
        public long positionId;
        public String positionName;
    }


}
