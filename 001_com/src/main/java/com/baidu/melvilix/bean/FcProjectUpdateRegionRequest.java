/*
 * Bulk request setting project region targets. Each ProjectTypes entry pairs a projectId with its
 * list of integer region codes.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;

public class FcProjectUpdateRegionRequest implements INonProguard,Serializable {

    public List<ProjectTypes> projectTypes;

    public static class ProjectTypes implements INonProguard, Serializable {
        public long projectId;
        public List<Integer> projectRegionTarget;
    }

}
