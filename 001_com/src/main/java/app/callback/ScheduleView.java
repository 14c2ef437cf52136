/*
 * One callback that receives the list of schedule entries after a schedule setting succeeds.
 */
package app.callback;

import com.baidu.commonlib.melvilix.bean.ScheduleType;
import com.baidu.commonlib.fengchao.iview.IBaseView;

import java.util.List;

public interface ScheduleView extends IBaseView{

    void onUpdateScheduleSettingSuccess(List<ScheduleType> result);
    
}
