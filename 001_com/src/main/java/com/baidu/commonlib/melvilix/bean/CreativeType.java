package com.baidu.commonlib.melvilix.bean;

/**
 * Creative shape for the creative service. IDs, flags and status are boxed, so an unset value
 * stays null rather than 0 or false.
 */
public class CreativeType {

    /**
     * SERVICE_NAME ends with a slash so a method name can be appended directly. For example,
     * SERVICE_NAME + METHOD_GET gives "CreativeService/getCreative".
     */
    public static final String SERVICE_NAME = "CreativeService/";
    public static final String METHOD_ADD = "addCreative";
    public static final String METHOD_DELETE = "deleteCreative";
    public static final String METHOD_UPDATE = "updateCreative";
    public static final String METHOD_GET = "getCreative";
    
    // 创意组ID
    private Long adgroupId;
    // 创意ID
    private Long creativeId;
    // 描述1
    private String description1;
    // 描述2
    private String description2;
    // 投放设备偏好。0-无偏好，1-PC偏好，2-移动偏好
    private Integer devicePreference;
    // 移动URL
    private String mobileDestinationUrl;
    // 移动显示URL
    private String mobileDisplayUrl;
    // 是否暂停
    private Boolean pause;
    // PC URL
    private String pcDestinationUrl;
    // PC显示URL
    private String pcDisplayUrl;
    // 0-有效，1-暂停，2-不合格,3-待激活,4-审核中,7-移动URL审核中
    private Integer status;
    // 创意标题
    private String title;
    // 创意偏好
    private Integer creativePreference;

    /**
     * Leaves every field null, including creativeId.
     */
    public CreativeType() {
    }

    /**
     * 
     * @param creativeId
     *            创意ID
     * @param adgroupId
     *            创意组ID
     * @param title
     *            创意标题，不能超过25个全角字符
     * @param description1
     *            创意描述1，不能超过35个全角字符
     * @param description2
     *            创意描述2，不能超过35个全角字符
     * @param pcDestinationUrl
     *            PC URL
     * @param pcDisplayUrl
     *            PC显示URL
     * @param mobileDestinationUrl
     *            移动URL
     * @param mobileDisplayUrl
     *            移动显示URL
     * @param pause
     *            是否暂停
     * @param status
     *            0-有效， 1-暂停，2-不合格，3-待激活，4-审核中
     */
    public CreativeType(long creativeId, Long adgroupId, String title, String description1, String description2,
            String pcDestinationUrl, String pcDisplayUrl, String mobileDestinationUrl, String mobileDisplayUrl,
            Boolean pause, Integer status) {
        // creativeId arrives as a primitive long and is boxed, so it is never null after this
        // constructor. devicePreference and creativePreference are not set here and stay null.
        super();
        this.creativeId = creativeId;
        this.adgroupId = adgroupId;
        this.title = title;
        this.description1 = description1;
        this.description2 = description2;
        this.pcDestinationUrl = pcDestinationUrl;
        this.pcDisplayUrl = pcDisplayUrl;
        this.mobileDestinationUrl = mobileDestinationUrl;
        this.mobileDisplayUrl = mobileDisplayUrl;
        this.pause = pause;
        this.status = status;
    }

    /**
     * @return 获取创意组ID
     */
    public Long getAdgroupId() {
        return this.adgroupId;
    }

    /**
     * @return 获取创意ID
     */
    public Long getCreativeId() {
        // Null when creativeId was never set, as after the no-arg constructor.
        return this.creativeId;
    }

    /**
     * @return 获取创意偏好
     */
    public Integer getCreativePreference() {
        return this.creativePreference;
    }

    /**
     * @return 获取描述1
     */
    public String getDescription1() {
        return this.description1;
    }

    /**
     * @return 获取描述2
     */
    public String getDescription2() {
        return this.description2;
    }

    /**
     * @return 获取投放设备偏好。0-无偏好，1-PC偏好，2-移动偏好
     */
    public Integer getDevicePreference() {
        return this.devicePreference;
    }

    /**
     * @return 获取移动URL
     */
    public String getMobileDestinationUrl() {
        return this.mobileDestinationUrl;
    }

    /**
     * @return 获取移动显示URL
     */
    public String getMobileDisplayUrl() {
        return this.mobileDisplayUrl;
    }

    /**
     * @return 获取PC URL
     */
    public String getPcDestinationUrl() {
        return this.pcDestinationUrl;
    }

    /**
     * @return 获取PC显示URL
     */
    public String getPcDisplayUrl() {
        return this.pcDisplayUrl;
    }

    /**
     * @return 获取状态
     */
    public Integer getStatus() {
        return this.status;
    }

    /**
     * @return 获取标题
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * @return 获取是否暂停
     */
    public Boolean isPause() {
        // Returns a Boolean that can be null. Using it directly in a condition unboxes it and
        // throws when null.
        return this.pause;
    }

    /**
     * @param adgroupId
     *            创意组ID
     */
    public void setAdgroupId(Long adgroupId) {
        this.adgroupId = adgroupId;
    }

    /**
     * @param creativeId
     *            创意ID
     */
    public void setCreativeId(long creativeId) {
        // Takes a primitive long, so creativeId cannot be reset to null through this setter.
        this.creativeId = creativeId;
    }

    /**
     * @param creativePreference
     *            创意偏好
     */
    public void setCreativePreference(Integer creativePreference) {
        this.creativePreference = creativePreference;
    }

    /**
     * @param description1
     *            描述1
     */
    public void setDescription1(String description1) {
        this.description1 = description1;
    }

    /**
     * @param description2
     *            描述2
     */
    public void setDescription2(String description2) {
        this.description2 = description2;
    }

    /**
     * @param devicePreference
     *            投放设备偏好
     */
    public void setDevicePreference(Integer devicePreference) {
        this.devicePreference = devicePreference;
    }

    /**
     * @param mobileDestinationUrl
     *            移动URL
     */
    public void setMobileDestinationUrl(String mobileDestinationUrl) {
        this.mobileDestinationUrl = mobileDestinationUrl;
    }

    /**
     * @param mobileDisplayUrl
     *            移动显示URL
     */
    public void setMobileDisplayUrl(String mobileDisplayUrl) {
        this.mobileDisplayUrl = mobileDisplayUrl;
    }

    /**
     * @param pause
     *            是否暂停
     */
    public void setPause(Boolean pause) {
        this.pause = pause;
    }

    /**
     * @param pcDestinationUrl
     *            PC URL
     */
    public void setPcDestinationUrl(String pcDestinationUrl) {
        this.pcDestinationUrl = pcDestinationUrl;
    }

    /**
     * @param pcDisplayUrl
     *            PC显示URL
     */
    public void setPcDisplayUrl(String pcDisplayUrl) {
        this.pcDisplayUrl = pcDisplayUrl;
    }

    /**
     * @param status
     *            状态
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * @param title
     *            标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

}
