/*
 * Splits a 64-bit id into its high 32 bits (getSubId) and low 32 bits (getMainId), and flags ids
 * above 2^32 as visitor ids.
 */
package com.baidu.commonlib.businessbridge.common;

public class IMIDUtil {

	public final static long INVALID_IMID64 = 0;
	private final static long Exp32 = 1l << 32;
	private final static long Exp63 = 1l << 63;

	public static int getSubId(long imid) {
		return (int) (imid >> 32);
	}

	public static int getMainId(long imid) {
		return (int) (imid & 0x00000000FFFFFFFFl);
	}

	public static boolean isVisitorIMID64(long imid) {
		return imid > Exp32;
	}

}
