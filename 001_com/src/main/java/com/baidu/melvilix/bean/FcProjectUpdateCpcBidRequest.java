/*
 * Body for setting project CPC bids in bulk, with one ProjectTypes entry per project.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;

public class FcProjectUpdateCpcBidRequest implements INonProguard, Serializable {

    public List<ProjectTypes> projectTypes;

    public static class ProjectTypes implements INonProguard, Serializable {
        public long projectId;
        /**
         * Held as a String, unlike the double bids in the other requests, so the caller supplies
         * the formatted number.
         */
        public String projectCpcBid;
    }

}
