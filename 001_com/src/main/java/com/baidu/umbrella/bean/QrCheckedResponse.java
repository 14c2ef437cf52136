package com.baidu.umbrella.bean;

import com.baidu.commonlib.INoProguard;

public class QrCheckedResponse implements INoProguard {

    public int status;
    public Data data;
    public String errmsg;

    public static class Data implements INoProguard {
        public Login login;
        public Bind bind;
        public Verify verify;
        public String qr_type;
    }

    /**
     * Login declares no fields, so only whether login is null carries meaning.
     */
    public static class Login implements INoProguard {

    }

    /**
     * Each of login, bind and verify may be null.
     */
    public static class Bind implements INoProguard {
        public String mobile_no;
    }

    public static class Verify implements INoProguard {
        public boolean secure_device;
    }
}
