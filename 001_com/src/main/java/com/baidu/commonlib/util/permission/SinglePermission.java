/*
 * Pairs one permission name with a flag saying whether a rationale should be shown before
 * requesting it. The flag starts false, Requester only ever sets it to true, and it is read by
 * index when denied results are sorted.
 */
package com.baidu.commonlib.util.permission;

/**
 * 封装单个权限
 */
public class SinglePermission {

    private String mPermissionName; // 权限的名称
    private boolean mRationalNeeded = false;

    public SinglePermission(String permissionName) {
        mPermissionName = permissionName;
    }

    public String getPermissionName() {
        return mPermissionName;
    }

    public boolean isRationalNeeded() {
        return mRationalNeeded;
    }


    public void setPermissionName(String permissionName) {
        mPermissionName = permissionName;
    }

    public void setRationalNeeded(boolean rationalNeeded) {
        mRationalNeeded = rationalNeeded;
    }
}
