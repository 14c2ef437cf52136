/*
 * Notified with the list of ScheduleType values after a schedule setting update succeeds.
 */
package com.baidu.melvilix.iview;

import com.baidu.commonlib.melvilix.bean.ScheduleType;

import java.util.List;

public interface IScheduleSettingView extends IBaseView{
    public void onUpdateScheduleSettingSuccess(List<ScheduleType> scheduleType);
}
