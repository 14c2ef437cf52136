package com.baidu.businessbridge.common;

public class IMIDUtil {
	private static final long Exp63 = (long)1<<63;
	private static final long Exp32 = (long)1<<32;
	public static final long INVALID_IMID64 = 0;

	/**
	 * 判断是否为需要做映射的Imid64
	 * 判断逻辑：当子ID>0时，认为是基于IMID64表示的基靠ID+注册ID的唯一ID
	 * @param imid64
	 * @return
	 */
	public static boolean isVisitorIMID64(long imid64) {
		// Strict comparison: exactly 2^32 and all negative values are not visitor ids.
		return imid64 > Exp32;
	}
	
	/**
	 * 从imid64获取主id部分
	 * @param imid64
	 * @return
	 */
	public static int getMainId(long imid64) {
		return (int)imid64;
	}
	
	/**
	 * 从imid64获取子id部分
	 * @param imid64
	 * @return
	 */
	public static int getSubId(long imid64) {
		// Upper 32 bits.
		return (int)(imid64>>32);
	}
}
