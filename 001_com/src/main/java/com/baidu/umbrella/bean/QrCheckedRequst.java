/*
 * Wraps the QR parameters in a nested Params object; params is null until assigned, and from_app
 * defaults to 4.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class QrCheckedRequst implements INonProguard {

    public Params params;

    public static class Params implements INonProguard {
        public String qr_id;
        public String qr_type;
        public int from_app = 4;
    }

}
