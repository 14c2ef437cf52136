/*
 * Bulk request setting project schedules. Each ProjectTypes entry pairs a projectId with a list of
 * ScheduleType slots, the same type that FcPlanInfo uses for scheduleModels.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType;

import java.io.Serializable;
import java.util.List;

public class FcProjectUpdateScheduleRequest implements INonProguard, Serializable {

    public List<ProjectTypes> projectTypes;

    public static class ProjectTypes implements INonProguard, Serializable {

        public long projectId;
        public List<ScheduleType> projectSchedule;
    }
}
