/*
 * Prints the hex MD5 digest of three fixed strings; each string is fed to its own MD5 instance in
 * one Update call and then finalized.
 */
package com.baidu.drapi.drps.common.utils.md5;

public class TestMD5 {
	/** 测试函数 */
	public static void main(String[] args) {
		String content = "aaPASSWORD";
		MD5 m = new MD5();
		m.Update(content);
		System.out.println(MD5.asHex(m.Final()));
		
		content = "abcSALT_PLACEHOLDER_WEB";
		MD5 m1 = new MD5();
		m1.Update(content);
		System.out.println(MD5.asHex(m1.Final()));
		
		content = "abcSALT_PLACEHOLDER";
		MD5 m2 = new MD5();
		m2.Update(content);
		System.out.println(MD5.asHex(m2.Final()));
	}
}
