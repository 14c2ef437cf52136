package com.baidu.commonlib.wangmeng.bean;

/**
 * 获取账户资金信息请求Bean
 * 
 */
public class AccountFundsRequest {
}
