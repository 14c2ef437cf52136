package com.baidu.commonlib.zenvedor.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

/**
 * @descrip: 账户类型
 */

public class OpUnitTypeResponse implements INoProguard{
    public List<Data> data;

    public static class Data implements INoProguard{
        public String opUnitType;
    }

}
