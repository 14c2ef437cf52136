/*
 * Callbacks that show one AdgroupInfo and report a state change as a success flag and an index.
 * They also signal loading, reset or a failed toggle.
 */
package app.callback;

import com.baidu.commonlib.melvilix.bean.AdgroupInfo;
import com.baidu.commonlib.fengchao.iview.IBaseView;

public interface AdgroupView extends IBaseView{

    void showAdgroup(AdgroupInfo adgroupInfo);

    void updateAdgroupState(boolean success, int idx);

    void loadingProgress();

    void resetState();

    void toggleFailed();
}
