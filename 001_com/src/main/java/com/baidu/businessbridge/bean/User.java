/*
 * Mutable record of the signed-in user, read and written through public fields. It holds session
 * and login data, profile details, and fixed client values. QUIT, LOGIN and LOGOUT are the values
 * for userStatus, which starts at LOGIN.
 */
package com.baidu.businessbridge.bean;

public class User {

    public final static int QUIT = 0;

    public final static int LOGIN = 1;

    public final static int LOGOUT = 2;

    public int imid;

    public int subid;

    public String sessionId = "";

    /**
     * These four are final instance fields, not static ones, so every User carries the same values
     * and none can be changed after construction.
     */
    public final int priority = 20;

    public final int client_type = 4;

    public final String platform = "android";

    public final String redirectTimes = "0";

    public String imversion = "1,0,0,0";

    public String account;

    public String password;

    public int userStatus = LOGIN;

    public boolean isRememberPassword;

    public boolean isHide;

    // SELF INFO
    public String vCode;

    public String name;

    public String nickname;

    public String personalComment;

    public int sex;

    public String birthday;

    public String phone;

    public String email;

    public String head;

    public long lastLoginTime = 0;

    public int siteId = 0;

    public String versionType = "";

    public int isLogin;

    public User() {

    }

    /**
     * Maps the username to account. The no-argument constructor leaves account and password null.
     */
    public User(String username, String password) {
        super();
        this.account = username;
        this.password = password;
    }

    /**
     * The password label is printed without its value, so log output from this string leaves the
     * password out.
     */
    public String toString() {
        return "User [imid=" + this.imid + " " + this.subid + ", sessionid=" + this.sessionId
            + ", priority=" + priority + ", client_type=" + client_type + ", platform=" + platform
            + ", redirectTimes=" + redirectTimes + ", account=" + this.account + ", password="
            + ", userStatus=" + this.userStatus + ", isRememberPassword="
            + this.isRememberPassword + ", isHide=" + this.isHide + ", vCode=" +  this.vCode + ", name=" + this.name + ", nickname=" + this.nickname
            + ", personalComment=" + this.personalComment + ", sex=" + this.sex + ", birthday="
            + this.birthday + ", phone=" + this.phone + ", email=" + this.email + ", head=" + this.head + ", lastLoginTime+"+this.lastLoginTime+", isLogin =" +this.isLogin + "verstion_type=" +this.versionType+ "]";
    }
}
