/*
 * Holds only a user id, which stays zero until it is set.
 */
package com.baidu.umbrella.bean;

/**
 * 查询已绑定的快钱卡
 */
public class KuaiQianQueryBindCardRequest {

	private long uid;

	public long getUid() {
		return uid;
	}

	public void setUid(long uID) {
		uid = uID;
	}
}
