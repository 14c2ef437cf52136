/*
 * Carries id lists and core words, plus a header that is created eagerly with fixed scene and
 * token strings.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class GetProjectSuggestBidRequest implements INonProguard{
    /**
     * Created along with the object, so header is never null unless it is reassigned.
     */
    public Header header = new Header();
    public List<Long> businessPointIds;
    public List<Long> projectIds;
    public List<Long> campaignIds;
    public List<String> coreWords;

    public static class Header implements INonProguard{
        public String scene = "ACCOUNT_SMART_BUILDER";
        public String token = "YOUR_TOKEN";

    }
}
