/*
 * Both checks read only the first element's agreementStatus, and both return false when data is
 * null, empty or starts with null. isProtocolSigned is true only for status 2.
 * showWebsiteDevProtocolEntry is true for any nonzero status, so 1, 3 and 4 show the entry while
 * an unset 0 hides it.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class ProtocolInfoResponse implements INonProguard {

    public List<ProtocolInfo> data;

    public static class ProtocolInfo implements INonProguard {
        public int agreementStatus; // 1--未签署 2--已签署 3--失效 4--未备案, 2 是已签署, 不是 2 就是未签署
    }

    public boolean isProtocolSigned() {
        return data != null && data.size() > 0 && data.get(0) != null && data.get(0).agreementStatus == 2;
    }

    public boolean showWebsiteDevProtocolEntry() {
        return data != null && data.size() > 0 && data.get(0) != null && data.get(0).agreementStatus != 0;
    }
}
