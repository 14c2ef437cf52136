/*
 * Serializable view object for one product's message entry. It holds category codes, an image id,
 * a title, an unread count, the latest message, a description, pause and pending flags, two
 * tracker strings and sub-settings. Values arrive through the full constructor, the setters or
 * copy, and copy overwrites every field from another instance. getIntCategories turns the stored
 * boxed categories into a primitive array for callers that need int[].
 */
package com.baidu.melvilix.bean;

import com.baidu.melvilix.util.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * UI专用的数据结构，没用继承或组合
 *
 */
public class MessageByProduct implements Serializable {
    /**
     * The fixed id keeps previously serialized instances readable after compatible field changes;
     * changing this value makes them fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private Integer[] categories;
    private int imageId;
    private String title;
    /**
     * This field is boxed, so an unread count can be null, which is distinct from zero; unboxing a
     * null into an int throws NullPointerException.
     */
    private Integer unreadCount;
    private com.baidu.commonlib.melvilix.bean.accountMessage.Message latestMsg;
    private String desc;
    private boolean isPause;
    private boolean pendingState;// 陌陌是否添加待推广
    private String trackerOn;
    private String trackerOff;
    private List<SubSetting> subSettings;

    public MessageByProduct() {
    }

    /**
     * Each argument is stored as given, so the categories array and the subSettings list are kept
     * by reference, not copied.
     */
    public MessageByProduct(Integer[] categories, int imageId, String title, Integer unreadCount,
            com.baidu.commonlib.melvilix.bean.accountMessage.Message latestMsg, String desc, boolean isPause,
            boolean pendingState, String trackerOn, String trackerOff,
            List<SubSetting> subSettings) {
        this.categories = categories;
        this.imageId = imageId;
        this.title = title;
        this.unreadCount = unreadCount;
        this.latestMsg = latestMsg;
        this.desc = desc;
        this.isPause = isPause;
        this.pendingState = pendingState;
        this.trackerOn = trackerOn;
        this.trackerOff = trackerOff;
        this.subSettings = subSettings;
    }

    /**
     * @param destLevelItem 源对象
     * @description 将相关属性复制到当前对象中
     */
    public void copy(MessageByProduct destLevelItem) {
        // A null source leaves every field of this object unchanged.
        if (destLevelItem != null) {
            // The copy is shallow: categories, latestMsg and subSettings end up shared with the
            // source, so mutating those objects through either instance shows in both.
            this.categories = destLevelItem.getCategories();
            this.imageId = destLevelItem.getImageId();
            this.title = destLevelItem.getTitle();
            this.unreadCount = destLevelItem.getUnreadCount();
            this.latestMsg = destLevelItem.getLatestMsg();
            this.desc = destLevelItem.getDesc();
            this.isPause = destLevelItem.isPause();
            this.pendingState = destLevelItem.isPendingState();
            this.trackerOn = destLevelItem.getTrackerOn();
            this.trackerOff = destLevelItem.getTrackerOff();
            this.subSettings = destLevelItem.subSettings;
        }
    }

    public Integer[] getCategories() {
        return categories;
    }

    public void setCategories(Integer[] categories) {
        this.categories = categories;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }

    public com.baidu.commonlib.melvilix.bean.accountMessage.Message getLatestMsg() {
        return latestMsg;
    }

    public void setLatestMsg(com.baidu.commonlib.melvilix.bean.accountMessage.Message latestMsg) {
        this.latestMsg = latestMsg;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * JavaBeans introspection sees this getter and setter pair as a property named pause, not
     * isPause.
     */
    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean isPause) {
        this.isPause = isPause;
    }

    public boolean isPendingState() {
        return pendingState;
    }

    public void setPendingState(boolean pendingState) {
        this.pendingState = pendingState;
    }

    public String getTrackerOn() {
        return trackerOn;
    }

    public void setTrackerOn(String trackerOn) {
        this.trackerOn = trackerOn;
    }

    public String getTrackerOff() {
        return trackerOff;
    }

    public void setTrackerOff(String trackerOff) {
        this.trackerOff = trackerOff;
    }

    public List<SubSetting> getSubSettings() {
        return subSettings;
    }

    public void setSubSettings(List<SubSetting> subSettings) {
        this.subSettings = subSettings;
    }

    /**
     * Converts the stored Integer array through Utils.transferIntegerArrayToIntArray, so that
     * method's handling of a null array or null elements decides the result.
     */
    public int[] getIntCategories() {
        return Utils.transferIntegerArrayToIntArray(categories);
    }

}
