/*
 * Holds the permission lookup result as an array of AuthType entries, each naming a permission
 * with its authorityType, alongside the two status constants 0 and 1.
 */
package com.baidu.melvilix.bean;

/**
 * gp权限code
 */

public class GetAuthResponse {

    /**
     * 无网盟权限
     */
    public final static int NO_PERMISSON = 0;

    /**
     * 有网盟权限
     */
    public final static int HAS_PERMISSON = 1;

    public AuthType[] data;

    public static class AuthType {

        /**
         * 权限类型
         */
        public int authorityType;
        /**
         * 权限名称
         */
        public String authName;
    }
}
