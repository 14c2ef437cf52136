/*
 * Autocomplete request carrying the typed query; domain defaults to 1.
 */
package com.baidu.zenvedor.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * 联想请求
 */
public class AssociateRequest implements INonProguard{
    public int domain = 1;
    public String query;
}
