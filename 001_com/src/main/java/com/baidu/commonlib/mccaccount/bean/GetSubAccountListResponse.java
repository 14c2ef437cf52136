/*
 * Models a sub-account list response whose values sit in the first Data element; every accessor
 * reads only data.get(0) and ignores any later elements.
 */
package com.baidu.commonlib.mccaccount.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;

public class GetSubAccountListResponse implements INonProguard {
	public List<Data> data;

	public static class Data implements INonProguard {
		public List<AccountList> accountLists;
		public boolean isToken;
		public List<String> roles;
	}

	public static class AccountList implements INonProguard {
		public String username;
		public String userid;
	}
	
	public List<AccountList> getAccountLists(){
		if(isEmptyList()){
			return null;
		}
		return data.get(0).accountLists;
	}
	
	public List<String> getRoles(){
		if(isEmptyList()){
			return null;
		}
		return data.get(0).roles;
	}
	
	public boolean isToken(){
		if(isEmptyList()){
			return false;
		}
		
		return data.get(0).isToken;
	}

	/**
	 * True when EmptyUtils reports data as empty or its first element is null, so the getters
	 * return null or false instead of indexing into it.
	 */
	private boolean isEmptyList(){
		return  EmptyUtils.isEmpty(data) || (data.get(0) == null);
	}

}
