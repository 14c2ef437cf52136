package com.baidu.umbrella.zxing.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

/**
 * Answer to the check of a scanned login QR code. An empty data list means the code has expired.
 */
public class QRResponse implements INonProguard {
    public List<Data> data;

    public static class Data implements INonProguard {
        public String qrcode;
    }
}
