/*
 * Response listing Data entries, each holding one ret_data string.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.ArrayList;

public class GetJumpUrlResponse {
	public ArrayList<Data> data;
	
	public static class Data{
		public String ret_data;
	}
}
