/*
 * Plain holder for the product id, client id, version and device token of a registration call,
 * with a toString that prints all four.
 */
package com.baidu.commonlib.melvilix.bean.drpt;

public class RegisterParam {

    /**
     * Unset ints read as 0 and unset strings as null, and toString prints them that way.
     */
    private int    productID;

    private int    clientID;

    private String version;

    private String deviceToken;

    public int getClientID() {
        return clientID;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public int getProductID() {
        return productID;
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

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * The returned text carries the device token in full.
     */
    @Override
    public String toString() {
        return "RegisterParam [productID=" + productID + ", clientID=" + clientID + ", version=" + version
                + ", deviceToken=" + deviceToken + "]";
    }
}
