/*
 * Holds per-category counts. getEmiMsgCount returns the count of the first non-null entry whose
 * category is 21, and 0 otherwise. Example: [{5,3},{21,7},{21,9}] gives 7.
 */
package com.baidu.commonlib.zenvedor.bean;

public class MessageCountReponse {
	public MessageCount[] counts;


	public int getEmiMsgCount() {
		if (counts == null || counts.length == 0) {
			return 0;
		}

		for (MessageCount mc : counts) {
			if (mc != null && mc.category == 21) {
				return mc.count;
			}
		}

		return 0;
	}

	public static class MessageCount {
		public int category;
		public int count;
	}
}
