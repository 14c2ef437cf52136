/*
 * A serializable card description. The private fields, reached through getters and setters, carry
 * the described app, while the public fields name, isShow, iconResId, cardGroup and category are
 * set directly for local display. Object-typed fields stay null until set, and the primitive
 * public fields start at 0.
 */
package com.baidu.commonlib.umbrella.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 应用（产品卡片）信息：服务端下发的应用描述，加上本地显示用的 name、isShow、iconResId、cardGroup、category
 */
public class AppInfo implements Serializable {

    /**
     * Fixed so that serialized objects can still be read after compatible field changes; changing
     * it makes objects serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Only getName exposes this field and it has no setter, so it is written through the field
     * itself.
     */
    public String name;
    /**
     * An int rather than a boolean; when unset it reads 0.
     */
    public int isShow;
    /**
     * 0 means no icon was set, since Android never assigns 0 as a resource id.
     */
    public int iconResId;
    public int cardGroup;
    public int category;

    private String uid;
    private String type;
    private String homepage;
    private String icon;
    /**
     * The boxed Integer, Long and Boolean fields can be null when never set, so unboxing them into
     * primitives throws NullPointerException; check for null first.
     */
    private Integer index;
    private Integer cardType;
    private String status;
    private String version;
    private String description;
    private String updateDescription;
    private String packageName;
    /**
     * schemeURI and homepage are plain strings; nothing here checks their form.
     */
    private String schemeURI;
    private String loadingImage;
    /**
     * The array getters return the stored array itself, so a caller that changes its elements
     * changes this object.
     */
    private String[] platforms;
    private String[] resolutions;
    private String[] entry;
    private String[] prerequisites;
    /**
     * The version bounds are strings, stored as given and never compared here.
     */
    private String minRuntimeVersion;
    private String maxRuntimeVersion;
    private String minOSVersion;
    private String maxOSVersion;
    /**
     * downloadURL, checksum and downloadSize have update-prefixed twins of the same names and
     * types below.
     */
    private String downloadURL;
    private String checksum;
    /**
     * A Long, so sizes beyond the int range fit.
     */
    private Long downloadSize;
    private String updateDownloadURL;
    private String updateChecksum;
    private Long updateDownloadSize;
    /**
     * Boolean.TRUE.equals(getOpened()) reads a null as false without throwing.
     */
    private Boolean opened;
    private Boolean online;
    private Boolean hot;
    private Boolean recommended;
    /**
     * Stored by reference, not copied; a null list stays null.
     */
    private List<AppData> extraData;

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHomepage() {
        return homepage;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Returns null if setIndex was never called or was passed null.
     */
    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    /**
     * Null when never set, unlike the int cardGroup, which reads 0.
     */
    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUpdateDescription() {
        return updateDescription;
    }

    public void setUpdateDescription(String updateDescription) {
        this.updateDescription = updateDescription;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSchemeURI() {
        return schemeURI;
    }

    public void setSchemeURI(String schemeURI) {
        this.schemeURI = schemeURI;
    }

    public String getLoadingImage() {
        return loadingImage;
    }

    public void setLoadingImage(String loadingImage) {
        this.loadingImage = loadingImage;
    }

    public String[] getPlatforms() {
        return platforms;
    }

    public void setPlatforms(String[] platforms) {
        this.platforms = platforms;
    }

    public String[] getResolutions() {
        return resolutions;
    }

    public void setResolutions(String[] resolutions) {
        this.resolutions = resolutions;
    }

    public String[] getEntry() {
        return entry;
    }

    public void setEntry(String[] entry) {
        this.entry = entry;
    }

    public String[] getPrerequisites() {
        return prerequisites;
    }

    public void setPrerequisites(String[] prerequisites) {
        this.prerequisites = prerequisites;
    }

    public String getMinRuntimeVersion() {
        return minRuntimeVersion;
    }

    public void setMinRuntimeVersion(String minRuntimeVersion) {
        this.minRuntimeVersion = minRuntimeVersion;
    }

    public String getMaxRuntimeVersion() {
        return maxRuntimeVersion;
    }

    public void setMaxRuntimeVersion(String maxRuntimeVersion) {
        this.maxRuntimeVersion = maxRuntimeVersion;
    }

    public String getMinOSVersion() {
        return minOSVersion;
    }

    public void setMinOSVersion(String minOSVersion) {
        this.minOSVersion = minOSVersion;
    }

    public String getMaxOSVersion() {
        return maxOSVersion;
    }

    public void setMaxOSVersion(String maxOSVersion) {
        this.maxOSVersion = maxOSVersion;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public Long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(Long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public String getUpdateDownloadURL() {
        return updateDownloadURL;
    }

    public void setUpdateDownloadURL(String updateDownloadURL) {
        this.updateDownloadURL = updateDownloadURL;
    }

    public String getUpdateChecksum() {
        return updateChecksum;
    }

    public void setUpdateChecksum(String updateChecksum) {
        this.updateChecksum = updateChecksum;
    }

    public Long getUpdateDownloadSize() {
        return updateDownloadSize;
    }

    public void setUpdateDownloadSize(Long updateDownloadSize) {
        this.updateDownloadSize = updateDownloadSize;
    }

    public Boolean getOpened() {
        return opened;
    }

    public void setOpened(Boolean opened) {
        this.opened = opened;
    }

    public Boolean getOnline() {
        return online;
    }

    public void setOnline(Boolean online) {
        this.online = online;
    }

    public Boolean getHot() {
        return hot;
    }

    public void setHot(Boolean hot) {
        this.hot = hot;
    }

    public Boolean getRecommended() {
        return recommended;
    }

    public void setRecommended(Boolean recommended) {
        this.recommended = recommended;
    }

    /**
     * Returns the stored list, so a caller's additions show up in this object.
     */
    public List<AppData> getExtraData() {
        return extraData;
    }

    public void setExtraData(List<AppData> extraData) {
        this.extraData = extraData;
    }
}
