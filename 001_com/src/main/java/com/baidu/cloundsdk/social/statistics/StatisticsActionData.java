/*
 * Holds one statistics action as a set of string fields, gives each field a default at
 * construction, and converts them to either a JSONObject or a Parcel. StatisticsBean creates one
 * of these per bean and nests its toJson output under the "actiondata" key, which is why toJson
 * can stay package-private. The two forms carry different fields: the JSON has thirteen keys and
 * leaves out note and extraInfo, while the Parcel writes fifteen strings, including those two. The
 * flagged value goes into neither form, so it exists only on the in-memory object.
 */
package com.baidu.cloundsdk.social.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import com.StatisticsActionDataCreator;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatisticsActionData implements Parcelable {

    /**
     * 推广渠道，默认为other
     */
    private String source;
    /**
     * 综合产品
     */
    private String productId;
    /**
     * 综合产品模式
     */
    private String mode;
    /**
     * 推广类型
     */
    private String type;
    /**
     * app平台
     */
    private String platform;
    /**
     * 时间
     */
    private String time;
    /**
     * 扩展字段
     */
    private String note;
    /**
     * sdk版本
     */
    private String sdkVersion;
    /**
     * 接口调用状态和详细信息
     */
    private String result;
    /**
     * 包名
     */
    private String pkgName;
    /**
     * app版本，非sdk版本
     */
    private String appVersion;

    /**
     * 系统平台
     */
    private String sysPlatform;

    private String url;

    private String extraInfo;

    /**
     * Starts false and changes only through setFlagged; neither toJson nor writeToParcel writes
     * it.
     */
    private boolean flagged;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
    public void setSysPlatform(String sysPlatform) {
        this.sysPlatform = sysPlatform;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public String getSysPlatform() {
        return sysPlatform;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getUrl() {
        return url;
    }

    public String getExtraInfo(){
        return extraInfo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    private String pathinfo;

    public void setPathinfo(String pathinfo) {
        this.pathinfo = pathinfo;
    }
    public String getPathinfo() {
        return pathinfo;
    }

    /**
     * Every string field gets a non-null starting value, so toJson and writeToParcel see empty
     * strings rather than null for any field never set, unless a setter later stores null; only
     * mode, source, sdkVersion, sysPlatform and type start non-empty.
     */
    public StatisticsActionData(){
        mode = "0";
        source = "other";
        sdkVersion = "4.0";
        result = "";
        time = "";
        sysPlatform = "android";
        platform = "";
        url = "";
        type = "url";
        pkgName = "";
        appVersion = "";
        extraInfo = "";
        productId = "";
        pathinfo = "";
        note = "";
    }

    /**
     * Builds a new object on every call, with keys spelled like the fields; if a setter stored
     * null, that key is left out, because JSONObject.put removes the mapping for a null value.
     */
    JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("productId", productId);
        obj.put("pkgName", pkgName);
        obj.put("appVersion", appVersion);
        obj.put("sdkVersion", sdkVersion);
        obj.put("type",type);
        obj.put("mode", mode);
        obj.put("platform",platform);
        obj.put("sysPlatform", sysPlatform);
        obj.put("source", source);
        obj.put("url", url);
        obj.put("result", result);
        obj.put("pathinfo", pathinfo);
        obj.put("time", time);

        return obj;
    }

    // 反序列化器
    public final static Creator CREATOR = new StatisticsActionDataCreator();

    // 序列化器
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: source, mode, type, platform, time, note, sdkVersion,
        // result, pkgName, appVersion, sysPlatform, productId, extraInfo, url, pathinfo.
        // StatisticsActionDataCreator must read the strings back in the same order, and inserting
        // or moving a line shifts every later field on the reading side; flags is not used.
        dest.writeString(source);
        dest.writeString(mode);
        dest.writeString(type);
        dest.writeString(platform);
        dest.writeString(time);
        dest.writeString(note);
        dest.writeString(sdkVersion);
        dest.writeString(result);
        dest.writeString(pkgName);
        dest.writeString(appVersion);
        dest.writeString(sysPlatform);
        dest.writeString(productId);
        dest.writeString(extraInfo);
        dest.writeString(url);
        dest.writeString(pathinfo);
    }
}
