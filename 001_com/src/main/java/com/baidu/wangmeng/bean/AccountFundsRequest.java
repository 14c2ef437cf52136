/*
 * Empty request body that WangMengAccountPresenter serializes to JSON as its request content.
 */
package com.baidu.wangmeng.bean;

public class AccountFundsRequest {
}
