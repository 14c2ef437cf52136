/*
 * Holds peer data in public fields: a token plus a PeerDataValue with a userid and a list of
 * PeerDataElement rows. Each row gives current, average, max, min, good and top-percentage values
 * for one data_type.
 */
package com.baidu.commonlib.melvilix.bean.ao;

import java.util.List;

/**
 * 同行数据的response实体bean
 */
public class PeerDataResponse {

	public PeerDataValue peer_data;
	public String token;

	public static class PeerDataElement {
		/**
		 * 数据类型
		 */
		public Integer data_type;

		/**
		 * 我的值
		 */
		public Long curr_value;

		/**
		 * 同行均值
		 */
		public Long avg_value;

		/**
		 * 最大值
		 */
		public Long max_value;

		/**
		 * 最小值
		 */
		public Long min_value;

		/**
		 * 优秀账户均值
		 */
		public Long good_value;
		/**
		 * 平均大于我的百分比
		 */
		public Long top_percentage;

		/**
		 * Only calls Object's constructor, so every field starts null.
		 */
		public PeerDataElement() {
			super();
		}
	}

	public static class PeerDataValue {
		public Long userid;
		public List<PeerDataElement> value;
	}

	/**
	 * 在线时间
	 */
	public static final int ONLINE_TIME = 13;
	/**
	 * 关键词展现量
	 */
	public static final int KEY_IMPRESSION = 2;
}
