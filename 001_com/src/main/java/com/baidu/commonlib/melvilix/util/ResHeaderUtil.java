/*
 * Hands back the response header that the current thread last stored in a ThreadLocal, and can
 * pass it to printResHeader, which reads its status and failure list.
 */
package com.baidu.commonlib.melvilix.util;

import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;

import java.util.List;

/**
 * 自定义聚石塔返回头的解析工具类
 */
public abstract class ResHeaderUtil {

    /**
     * Per-thread slot: a value set on one thread is not seen by others, and get() returns null on
     * a thread that never set one.
     */
    public static ThreadLocal<ResHeader> resHeader = new ThreadLocal<>();

    public static ResHeader getJsonResHeader(boolean printFailures) {
        ResHeader tmpResHeader = resHeader.get();
        if (printFailures && (tmpResHeader != null)) {
            printResHeader(tmpResHeader);
        }

        return tmpResHeader;
    }

    public static void printResHeader(ResHeader resHeader) {
        resHeader.getStatus();
        List<Failure> failures = resHeader.getFailures();
        if ((failures != null) && (failures.size() > 0)) {
            for (int i = 0; i < failures.size(); i++) {

                // 这里需要根据需求做错误处理。。包括如果是token类的错误信息
                // 比如token_needReset这种需要重置token，token_needRefresh需要刷新token，
            }
        }

    }

}
