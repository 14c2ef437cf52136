package com.baidu.commonlib.melvilix.util;

import com.baidu.commonlib.umbrella.bean.AppInfo;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;

import java.util.Comparator;

/**
 * Sorts higher card types first, then lower index first. Pairs with a null item, app info, type or
 * card type compare as equal. At equal card type, a null index sorts after a non-null index.
 */
public class AppComparator implements Comparator<LocalAppInfo> {

	@Override
	public int compare(LocalAppInfo lhs, LocalAppInfo rhs) {
		if(lhs == null || rhs == null){
			return 0;
		}
		AppInfo lItem = lhs.appInfo;
		AppInfo rItem = rhs.appInfo;
		
		if(lItem == null || rItem == null){
			return 0;
		}
		
		if(lItem.getType() == null || rItem.getType() == null
				|| lItem.getCardType() == null || rItem.getCardType() == null){
			return 0;
		}
		
		if(lItem.getCardType() > rItem.getCardType()){
			return -1;
		}else if(lItem.getCardType() == rItem.getCardType()){
			if(lItem.getIndex() == null || rItem.getIndex() == null){
    			return lItem.getIndex() == null ? (rItem.getIndex() == null ? 0 : 1) : -1;
    		}
			
			if(lItem.getIndex() < rItem.getIndex()){
				return -1;
			}else if(lItem.getIndex() > rItem.getIndex()){
				return 1;
			}else{
				return 0;
			}
		}else{
			return 1;
		}
	}

}
