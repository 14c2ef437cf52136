/*
 * Response whose data list holds entries that each give a bank id, a bank name and an integer card
 * type.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class DxmGetCardInfoResponse implements INonProguard{
    public List<Data> data;


    public static class Data implements INonProguard{
        public String bankId;
        public int cardType;
        public String bankName;
    }
}
