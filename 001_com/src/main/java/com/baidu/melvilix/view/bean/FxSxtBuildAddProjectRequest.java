package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;
import java.util.Map;

public class FxSxtBuildAddProjectRequest implements INoProguard{
    public RequestBody request;
    /**
     * sessionId appears both here and in RequestBody. Neither copies the other, so both must be
     * set.
     */
    public String sessionId;
    /**
     * Defaults to the preview step, so callers only set it to send a different step.
     */
    public String stepField = "smart-product-semi-project-preview";

    public static class RequestBody implements INoProguard{
        public AccountStructure accountStructure;

        public Map<String, Object> keyInformation;
        public boolean pause;
        public String sessionId;
    }
    public static class AccountStructure implements INoProguard{
        public List<Map<String, Object>> campaigns;
    }
}
