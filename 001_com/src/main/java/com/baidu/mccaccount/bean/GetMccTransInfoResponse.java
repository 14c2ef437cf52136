/*
 * Response listing M/S report conversion states: whether conversion is needed or already done,
 * whether the prompt is forced, and the prompt text.
 */
package com.baidu.mccaccount.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;

public class GetMccTransInfoResponse implements INonProguard {
    public List<MccTransInfo> data;

    /**
     * 获取当前报告M/S转换状态
     */
    public static class MccTransInfo implements Serializable, INonProguard {
        // 是否需要转换
        public boolean needTrans;
        // 是否强制弹出
        public boolean isForce;
        // 文案
        public String promptText;
        // 是否转换完成
        public boolean transferred;
    }

}
