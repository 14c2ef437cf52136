/*
 * Carries the fields of a software-update request: client version, product and client IDs, OS and
 * device type, and an update option. They are exposed through accessors that keep the field name's
 * lowercase first letter after get or set. The two int IDs read as 0 and the four strings as null
 * until they are set.
 */
package com.baidu.fengchao.bean;

public class UpdateSoftRequest {
    // 版本号
    private String clientVersion;
    // 产品ID
    private int productID;
    // 系统类型
    private String osType;
    // 设备类型
    private String deviceType;
    // 客户端ID
    private int clientID;
    // 更新选项
    private String option;

    public String getclientVersion() {
        return clientVersion;
    }

    public int getproductID() {
        return productID;
    }

    public String getosType() {
        return osType;
    }

    public String getdeviceType() {
        return deviceType;
    }

    public int getclientID() {
        return clientID;
    }

    public String getoption() {
        return option;
    }

    public void setclientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setproductID(int productID) {
        this.productID = productID;
    }

    public void setosType(String osType) {
        this.osType = osType;
    }

    public void setdeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setclientID(int clientID) {
        this.clientID = clientID;
    }

    public void setoption(String option) {
        this.option = option;
    }

    @Override
    public String toString() {
        StringBuilder strBuilder = new StringBuilder();

        return strBuilder.toString();
    }
}
