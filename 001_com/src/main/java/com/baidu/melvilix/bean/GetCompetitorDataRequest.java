/*
 * Request naming one id and how to read it; idType defaults to ALL_BUSINESS_TYPE (2), so a caller
 * sets 25 only to target one promotion purpose.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * 给模块传入的结构体
 * 根据id和idType获取对应的所有流量相关数据
 */
public class GetCompetitorDataRequest implements INonProguard {

    // 获取账户一个推广目的
    public static final int ONE_BUSINESS_TYPE = 25;
    // 获取所有推广目的
    public static final int ALL_BUSINESS_TYPE = 2;

    public long id;
    // 25逻辑id ：（账户下某一个推广目的）  2逻辑id :  整个账户
    public int idType = ALL_BUSINESS_TYPE;
}
