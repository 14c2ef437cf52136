/*
 * isSignedSuccess is true only when data has a non-null first element whose status is 200; a null
 * or empty list, or any other status, counts as failure.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class ProtocolSignResponse implements INonProguard {

    public List<ProtocolSign> data;

    public static class ProtocolSign implements INonProguard {
        public int status; // 状态, 200 是成功, 其他都是失败
    }

    public boolean isSignedSuccess() {
        return data != null && data.size() > 0 && data.get(0) != null && data.get(0).status == 200;
    }
}
