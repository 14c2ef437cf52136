/*
 * Carries the OS version, device type and client version as strings; toString packs all three into
 * one bracketed line.
 */
package com.baidu.commonlib.melvilix.bean;

public class PreLoginRequest {

    private String osVersion;

    private String deviceType;

    private String clientVersion;

    @Override
    public String toString() {
        // Builds text such as "[OS 9, Type phone, Ver 2.1]". An unset field prints as "null",
        // because StringBuilder.append does so for a null String.
        StringBuilder builder = new StringBuilder();
        builder.append("[OS ");
        builder.append(osVersion);
        builder.append(", Type ");
        builder.append(deviceType);
        builder.append(", Ver ");
        builder.append(clientVersion);
        builder.append(']');
        return builder.toString();
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

}
