/*
 * Callbacks that refresh the creative list and show or update one CreativeInfo. They also set a
 * stop state at an index and signal loading, reset or a failed toggle.
 */
package app.callback;

import com.baidu.commonlib.melvilix.bean.CreativeInfo;
import com.baidu.commonlib.fengchao.iview.IBaseView;

public interface CreativeView extends IBaseView{

    void refreshCreativeList();

    void updateCreative(CreativeInfo creativeInfo);

    void showCreative(CreativeInfo creativeInfo);

    void setCreativeState(boolean isStop, int idx);

    void loadingProgress();

    void resetState();

    void toggleFailed();
}
