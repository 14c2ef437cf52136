/*
 * Holds the feedback reply as a list of entries, each with one boolean result.
 */
package com.baidu.melvilix.bean;

import java.util.List;

/**
 * 产品专区种子用户反馈解析
 *
 */
public class ProductAreaFeedbackResponse {

	public List<FeedbackResponseData> data;
	
	public static class FeedbackResponseData {
		
		public boolean result;
	}
	
}
