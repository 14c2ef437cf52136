/*
 * Holds a QR check reply made of a status, an error message and a Data object. In Data, login,
 * bind and verify are separate optional objects that sit beside the qr_type string. Login has no
 * fields, so the only thing that can be observed about it is whether it is present.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class QrCheckedResponse implements INonProguard {

    public int status;
    public Data data;
    public String errmsg;

    public static class Data implements INonProguard {
        public Login login;
        public Bind bind;
        public Verify verify;
        public String qr_type;
    }

    public static class Login implements INonProguard {

    }

    public static class Bind implements INonProguard {
        public String mobile_no;
    }

    public static class Verify implements INonProguard {
        public boolean secure_device;
    }
}
