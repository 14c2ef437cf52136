package com.baidu.umbrella.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

/**
 * The result comes back as a list even though the request names one card.
 */
public class DxmGetCardInfoResponse implements INoProguard{
    public List<Data> data;


    public static class Data implements INoProguard{
        public String bankId;
        public int cardType;
        public String bankName;
    }
}
