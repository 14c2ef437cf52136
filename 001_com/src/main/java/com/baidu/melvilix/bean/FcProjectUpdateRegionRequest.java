package com.baidu.melvilix.bean;

import com.baidu.commonlib.INoProguard;

import java.io.Serializable;
import java.util.List;

public class FcProjectUpdateRegionRequest implements INoProguard,Serializable {

    public List<ProjectTypes> projectTypes;

    /**
     * Holds one region target list per project, so several projects fit in one request.
     */
    public static class ProjectTypes implements INoProguard, Serializable {
        public long projectId;
        public List<Integer> projectRegionTarget;
    }

}
