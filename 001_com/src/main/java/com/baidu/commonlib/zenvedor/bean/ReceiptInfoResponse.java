/*
 * Response data listing ReceiptInfo entries, each pairing an int code with a message string.
 */
package com.baidu.commonlib.zenvedor.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class ReceiptInfoResponse implements INonProguard {
    public static class ReceiptInfo {
        public int code;
        public String message;
    }
    public List<ReceiptInfo> data;
}
