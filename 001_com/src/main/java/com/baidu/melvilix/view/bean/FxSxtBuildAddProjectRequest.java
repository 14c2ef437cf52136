/*
 * A wrapper with a session id, a step field preset to a fixed string, and a body holding key
 * information and campaign data as untyped maps.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;
import java.util.Map;

public class FxSxtBuildAddProjectRequest implements INonProguard{
    public RequestBody request;
    public String sessionId;
    /**
     * Set to this fixed step name when the object is constructed; assign the field to send a
     * different one.
     */
    public String stepField = "smart-product-semi-project-preview";

    public static class RequestBody implements INonProguard{
        public AccountStructure accountStructure;

        public Map<String, Object> keyInformation;
        public boolean pause;
        /**
         * Independent of the outer sessionId field, so setting one does not set the other.
         */
        public String sessionId;
    }
    public static class AccountStructure implements INonProguard{
        public List<Map<String, Object>> campaigns;
    }
}
