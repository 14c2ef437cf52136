package com.baidu.commonlib.zenvedor.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class ReceiptInfoResponse implements INoProguard {
    public static class ReceiptInfo {
        public int code;
        public String message;
    }
    public List<ReceiptInfo> data;
}
