/*
 * Request bean whose private fields sit behind plain getters and setters. None of the setters
 * validate input, and no field depends on another.
 */
package com.baidu.umbrella.bean;

public class GetAdsRequest {

	/**
	 * The boxed Integer fields adType, limit and offset stay null until they are set. The
	 * primitive fields platform and product instead start at 1 and 3.
	 */
	private Integer adType;
	

	private String channel;

	private Integer limit;

	private Integer offset;
	
	private int platform = 1;
	
	private int product = 3;
	
	private String runtimeVersion;
	

	public Integer getAdType() {
		return adType;
	}

	public String getChannel() {
		return channel;
	}

	public Integer getLimit() {
		return limit;
	}

	public Integer getOffset() {
		return offset;
	}
	
	
	public int getPlatform() {
		return platform;
	}


	public int getProduct() {
		return product;
	}


	public String getRuntimeVersion() {
		return runtimeVersion;
	}




	public void setAdType(Integer adType) {
		this.adType = adType;
	}



	public void setChannel(String channel) {
		this.channel = channel;
	}



	public void setLimit(Integer limit) {
		this.limit = limit;
	}



	public void setOffset(Integer offset) {
		this.offset = offset;
	}



	/**
	 * Setters overwrite the defaults directly, so calling setPlatform or setProduct replaces the
	 * initial 1 or 3 with no range check.
	 */
	public void setPlatform(int platform) {
		this.platform = platform;
	}


	
	
	public void setProduct(int product) {
		this.product = product;
	}


	public void setRuntimeVersion(String runtimeVersion) {
		this.runtimeVersion = runtimeVersion;
	}


	
}
