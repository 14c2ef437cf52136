package com.baidu.commonlib.melvilix.bean;

import java.io.Serializable;

/**
 * One creative as listed. It is Serializable, and its consume member is ConsumeData, which is
 * Serializable too.
 */
public class CreativeInfo implements Serializable{

	public int adType;
	
	/**
	 * 创意状态——有效
	 */
	public final static int	STATUS_EFFECTIVE = 51;
	/**
	 * 创意状态——暂停
	 */
	public final static int	STATUS_PAUSED = 52;
	/**
	 * 创意状态——不合格
	 */
	public final static int	STATUS_UNFAVORABLE = 53;
	/**
	 * 创意状态——待激活
	 */
	public final static int	STATUS_TO_BE_ACTIVATED = 54;
	/**
	 * 创意状态——审核中
	 */
	public final static int	STATUS_AUDITING = 55;
	public final static int	STATUS_SEARCH_PARTLY_INVILID = 56;
	public final static int STATUS_MOBILE_URL_AUDITING = 57;
	
	private long	id;			//创意ID
	private long	unitId;		//创意所属推广组ID
	private String	unitName;			//创意所属推广组名称
	private long	planId;		//创意所属推广计划ID
	private String	planName;			//创意所属推广计划名称
	/**
	 * The constructor documentation also lists 2 for PC plus mobile. The field itself accepts any
	 * int.
	 */
	private int		device;		//创意所属客户端，0-PC，1-移动
	private String	title;			//创意标题
	private String	description1;		//创意描述行1
	private String	description2;		//创意描述行2
	private String	pcDestinationUrl;	//创意访问URL
	private String	pcDisplayUrl;		//创意展示URL
	private String	mobileDestinationUrl;		//移动创意访问URL
	private String	mobileDisplayUrl;			//移动创意展示URL
	/**
	 * pause and status are separate fields. Setting one never updates the other.
	 */
	private boolean	pause;			//创意是否暂停
	private int		status;			//创意状态，0-有效，1-暂停，2-不合格，3-待激活，4-审核中
	/**
	 * delFlag is a String, so compare it with "1" or "0", not with numbers.
	 */
	private String	delFlag;			//删除状态：1-已删除，0-未删除
	private int		temp;			//创意类型：0-通用，1-标准图文，2-MiniSite大尺寸图文,3-标准图片,4-Flash
	//属性：创意推广效果
	private ConsumeData	consume;
	/**
	 * Stored and returned as the given array, with no copy. Elements are kept exactly as passed.
	 */
	private int[]	tabs;			//标签，值1，2，3，4，其中1，2，3分别代表荐，热，满，值4代表商，是个位或运算值。
    /**
     * marketingTargetId, pcImageUrl and mobileImageUrl are public fields with no accessors. They
     * are read and written directly.
     */
    public long marketingTargetId;//营销目标
    private int creativePreference;//创意偏好
	
    private int bidPrefer;

	public String pcImageUrl;
	public String mobileImageUrl;

	/**
	 * Leaves numeric fields at 0 and the strings, consume and tabs at null.
	 */
	public CreativeInfo(){}

	/**
	 * 
	 * @param id
	 *            创意ID
	 * @param unitId
	 *            创意所属推广组ID
	 * @param unitName
	 *            创意所属推广组名称
	 * @param planId
	 *            创意所属推广计划ID
	 * @param planName
	 *            创意所属推广计划名称
	 * @param device
	 *            创意所属客户端，0-PC，1-移动，2-PC+移动
	 * @param title
	 *            创意标题
	 * @param description1
	 *            创意描述行1
	 * @param description2
	 *            创意描述行2
	 * @param pcDestinationUrl
	 *            创意访问URL
	 * @param pcDisplayUrl
	 *            创意展示URL
	 * @param mobileDestinationUrl
	 *            移动创意访问URL
	 * @param mobileDisplayUrl
	 *            移动创意展示URL
	 * @param pause
	 *            创意是否暂停
	 * @param status
	 *            创意状态，0-有效，1-暂停，2-不合格，3-待激活，4-审核中
	 * @param delFlag
	 *            删除状态：1-已删除，0-未删除
	 * @param temp
	 *            创意类型：0-通用，1-标准图文，2-MiniSite大尺寸图文
	 * @param consume
	 *            创意推广效果
	 */
	public CreativeInfo(long id, long unitId, String unitName,
			long planId, String planName, int device, String title,
			String description1, String description2, String pcDestinationUrl,
			String pcDisplayUrl, String mobileDestinationUrl,
			String mobileDisplayUrl, boolean pause, int status, String delFlag,
			int temp, ConsumeData consume) {
		// Sets only the listed fields. tabs, marketingTargetId, creativePreference, bidPrefer and
		// the image URLs keep their defaults of 0 or null.
		super();
		this.id = id;
		this.unitId = unitId;
		this.unitName = unitName;
		this.planId = planId;
		this.planName = planName;
		this.device = device;
		this.title = title;
		this.description1 = description1;
		this.description2 = description2;
		this.pcDestinationUrl = pcDestinationUrl;
		this.pcDisplayUrl = pcDisplayUrl;
		this.mobileDestinationUrl = mobileDestinationUrl;
		this.mobileDisplayUrl = mobileDisplayUrl;
		this.pause = pause;
		this.status = status;
		this.delFlag = delFlag;
		this.temp = temp;
		this.consume = consume;
	}

	/**
	 * @return 获取创意ID
	 */
	  public long getId() {
	    return this.id;
	  }

	/**
	 * @return 获取创意所属推广组ID
	 */
	  public long getUnitId() {
	    return this.unitId;
	  }

	/**
	 * @return 获取创意所属推广组名称
	 */
	  public String getUnitName() {
	    return this.unitName;
	  }

	/**
	 * @return 获取创意所属推广计划ID
	 */
	  public long getPlanId() {
	    return this.planId;
	  }

	/**
	 * @return 获取创意所属推广计划名称
	 */
	  public String getPlanName() {
	    return this.planName;
	  }

	/**
	 * @return 获取创意所属客户端，0-PC，1-移动
	 */
	  public int getDevice() {
	    return this.device;
	  }

	/**
	 * @return 获取创意标题
	 */
	  public String getTitle() {
	    return this.title;
	  }

	/**
	 * @return 获取创意描述行1
	 */
	  public String getDescription1() {
	    return this.description1;
	  }

	/**
	 * @return 获取创意描述行2
	 */
	  public String getDescription2() {
	    return this.description2;
	  }

	/**
	 * @return 获取创意访问URL
	 */
	  public String getPcDestinationUrl() {
	    return this.pcDestinationUrl;
	  }

	/**
	 * @return 获取创意展示URL
	 */
	  public String getPcDisplayUrl() {
	    return this.pcDisplayUrl;
	  }

	/**
	 * @return 获取移动创意访问URL
	 */
	  public String getMobileDestinationUrl() {
	    return this.mobileDestinationUrl;
	  }

	/**
	 * @return 获取移动创意展示URL
	 */
	  public String getMobileDisplayUrl() {
	    return this.mobileDisplayUrl;
	  }

	/**
	 * @return 获取创意是否暂停
	 */
	  public boolean isPause() {
	    return this.pause;
	  }

	/**
	 * @return 获取创意状态，0-有效，1-暂停，2-不合格，3-待激活，4-审核中
	 */
	  public int getStatus() {
	    return this.status;
	  }

	/**
	 * @return 获取删除状态：1-已删除，0-未删除
	 */
	  public String getDelFlag() {
	    return this.delFlag;
	  }

	/**
	 * @return 获取创意类型：0-通用，1-标准图文，2-MiniSite大尺寸图文,3-标准图片,4-Flash
	 */
	  public int getTemp() {
	    return this.temp;
	  }

	/**
	 * @return 获取创意推广效果
	 */
	  public ConsumeData getConsume() {
	    // Null when the object came from the no-arg constructor and setConsume was never called.
	    return this.consume;
	  }

	/**
	 * @return 获取标签，值1，2，3，4，其中1，2，3分别代表荐，热，满，值4代表商，是个位或运算值。
	 *         3代表同时有满图标和荐图标，7代表同时有满、荐、热图标
	 */
	  public int[] getTabs() {
	    // Callers get the stored array itself. Writing into it changes this creative.
	    return this.tabs;
	  }

	/**
	 * @param id
	 *            创意ID
	 */
	  public void setId(long id) {
	    this.id = id;
	  }

	/**
	 * @param unitId
	 *            创意所属推广组ID
	 */
	  public void setUnitId(long unitId) {
	    this.unitId = unitId;
	  }

	/**
	 * @param unitName
	 *            创意所属推广组名称
	 */
	  public void setUnitName(String unitName) {
	    this.unitName = unitName;
	  }

	/**
	 * @param planId
	 *            创意所属推广计划ID
	 */
	  public void setPlanId(long planId) {
	    this.planId = planId;
	  }

	/**
	 * @param planName
	 *            创意所属推广计划名称
	 */
	  public void setPlanName(String planName) {
	    this.planName = planName;
	  }

	/**
	 * @param device
	 *            创意所属客户端，0-PC，1-移动
	 */
	  public void setDevice(int device) {
	    this.device = device;
	  }

	/**
	 * @param title
	 *            创意标题
	 */
	  public void setTitle(String title) {
	    this.title = title;
	  }

	/**
	 * @param description1
	 *            创意描述行1
	 */
	  public void setDescription1(String description1) {
	    this.description1 = description1;
	  }

	/**
	 * @param description2
	 *            创意描述行2
	 */
	  public void setDescription2(String description2) {
	    this.description2 = description2;
	  }

	/**
	 * @param pcDestinationUrl
	 *            创意访问URL
	 */
	  public void setPcDestinationUrl(String pcDestinationUrl) {
	    this.pcDestinationUrl = pcDestinationUrl;
	  }

	/**
	 * @param pcDisplayUrl
	 *            创意展示URL
	 */
	  public void setPcDisplayUrl(String pcDisplayUrl) {
	    this.pcDisplayUrl = pcDisplayUrl;
	  }

	/**
	 * @param mobileDestinationUrl
	 *            移动创意访问URL
	 */
	  public void setMobileDestinationUrl(String mobileDestinationUrl) {
	    this.mobileDestinationUrl = mobileDestinationUrl;
	  }

	/**
	 * @param mobileDisplayUrl
	 *            移动创意展示URL
	 */
	  public void setMobileDisplayUrl(String mobileDisplayUrl) {
	    this.mobileDisplayUrl = mobileDisplayUrl;
	  }

	/**
	 * @param pause
	 *            创意是否暂停
	 */
	  public void setPause(boolean pause) {
	    this.pause = pause;
	  }

	/**
	 * @param status
	 *            创意状态，0-有效，1-暂停，2-不合格，3-待激活，4-审核中
	 */
	  public void setStatus(int status) {
	    this.status = status;
	  }

	/**
	 * @param delFlag
	 *            删除状态：1-已删除，0-未删除
	 */
	  public void setDelFlag(String delFlag) {
	    this.delFlag = delFlag;
	  }

	/**
	 * @param temp
	 *            创意类型：0-通用，1-标准图文，2-MiniSite大尺寸图文,3-标准图片,4-Flash
	 */
	  public void setTemp(int temp) {
	    this.temp = temp;
	  }

	/**
	 * @param consume
	 *            创意推广效果
	 */
	  public void setConsume(ConsumeData consume) {
	    this.consume = consume;
	  }

	/**
	 * @param tabs
	 *            标签，值1，2，3，4，其中1，2，3分别代表荐，热，满，值4代表商，是个位或运算值。
	 *            3代表同时有满图标和荐图标，7代表同时有满、荐、热图标
	 */
	  public void setTabs(int[] tabs) {
	    this.tabs = tabs;
	  }

	public int getCreativePreference() {
		return creativePreference;
	}

	public void setCreativePreference(int creativePreference) {
		this.creativePreference = creativePreference;
	}

	public int getBidPrefer() {
		return bidPrefer;
	}

	public void setBidPrefer(int bidPrefer) {
		this.bidPrefer = bidPrefer;
	}

	/**
	 * Two creatives are equal when their ids match, whatever their other fields hold. A null or
	 * non-CreativeInfo argument gives false. List.contains and List.remove rely on this.
	 */
	@Override
    public boolean equals(Object o) {
		if(!(o instanceof CreativeInfo)) {
			return false;
		}
		return id == ((CreativeInfo)o).id;
	}

	@Override
	public int hashCode() {
		return (int) (id ^ (id >>> 32));
	}
}
