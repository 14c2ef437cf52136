/*
 * Small character and string checks: a leading ASCII letter, a capital ASCII letter, and an
 * 11-digit number starting with 1.
 */
package com.baidu.wolf.sdk.common.util;

import android.text.TextUtils;

public class RegexUtil {
    
    /**
     * 判断是否以字母开头
     * @param name
     * @return
     */
    public static boolean startWithAlpha(String name){
        // An empty name gives false; name must not be null.
        if(name.length()<1){
            return false;
        }
        char ch=name.charAt(0);
        if((ch>='a'&&ch<='z')||(ch>='A'&&ch<='Z')){
            return true;
        }
        return false;
    }
    
    /**
	 * 是否为有效的电话号码
	 * @param phoneNumber
	 * @return
	 */
	public static boolean isPhoneNumber (String phoneNumber){
		if(TextUtils.isEmpty(phoneNumber)){
			return false;
		}
		if(phoneNumber.length()!=11){
			return false;
		}
		// With the length fixed at 11, the pattern needs one leading 1 followed by ten digits, so
		// "12345678901" matches and "1234567890a" does not.
		String pattern = "^[1]+\\d{10}";
		return phoneNumber.matches(pattern);
	}
    
	/**
	 * 是否为大写字母
	 * @param sign
	 * @return
	 */
	public static boolean isCapitalAlpha(char sign){
		return sign >= 'A' && sign <= 'Z';
	}

}
