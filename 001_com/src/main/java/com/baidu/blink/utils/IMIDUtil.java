package com.baidu.blink.utils;

/** The 64-bit IM id: the main (enterprise) id in the high 32 bits, the sub (user) id in the low 32 bits. */
public class IMIDUtil {

    public static String makeIMID64(String mainId, String subId) {
        long main = Tools.strToInt(mainId);
        long sub = Tools.strToInt(subId);
        return String.valueOf((main << 32) | (sub & 0xffffffffL));
    }

    public static String getMainId(String imid64) {
        return String.valueOf((int) (Long.parseLong(imid64) >>> 32));
    }

    public static String getSubId(String imid64) {
        return String.valueOf((int) Long.parseLong(imid64));
    }
}
