/*
 * Holds the values for registering an identity by user id: product and client ids, device token,
 * user id, session id and version. Every field has a plain getter and setter with no checks.
 */
package com.baidu.commonlib.melvilix.bean.drpt;

/**
 * 根据id注册身份
 */
public class RegisterUseridParam {

    private int productID;

    private int clientID;

    private String deviceToken;

    /**
     * Boxed Long, so an unset user id stays null, while the int product and client ids read as 0.
     */
    private Long userid;

    private String sessionId;

    private String version;

    public int getClientID() {
        return clientID;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public int getProductID() {
        return productID;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Long getUserid() {
        return userid;
    }

    public String getVersion() {
        return version;
    }

    public void setClientID(int clientID) {
        this.clientID = clientID;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Prints every field except version, so two params that differ only in version give the same
     * text.
     */
    @Override
    public String toString() {
        return "RegisterUseridParam [productID=" + productID + ", clientID=" + clientID + ", deviceToken="
                + deviceToken + ", userid=" + userid + ", sessionId=" + sessionId + "]";
    }

}
