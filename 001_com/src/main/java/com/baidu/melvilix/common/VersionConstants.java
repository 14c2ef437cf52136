/*
 * Three version-name strings, "4.1", "4.2" and "4.3", held as static constants.
 */
package com.baidu.melvilix.common;

public class VersionConstants {
	public final static String VERSIONNAME_BEGIN_4_1 = "4.1";

	public final static String VERSIONNAME_BEGIN_4_2 = "4.2";

	public final static String VERSIONNAME_BEGIN_4_3 = "4.3";

	/**
	 * 禁止外部实例化
	 */
	private VersionConstants() {

	}
}
