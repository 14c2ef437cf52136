/*
 * Response data wrapping a list of entries, each carrying one opUnitType string; nothing here
 * parses or checks it.
 */
package com.baidu.commonlib.zenvedor.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

/**
 * @descrip: 账户类型
 */

public class OpUnitTypeResponse implements INonProguard{
    public List<Data> data;

    public static class Data implements INonProguard{
        public String opUnitType;
    }

}
