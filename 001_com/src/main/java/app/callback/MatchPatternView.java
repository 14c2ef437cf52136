/*
 * Callbacks that set a match pattern from a status and a type, plus loading and reset.
 */
package app.callback;

import com.baidu.commonlib.fengchao.iview.IBaseView;

public interface MatchPatternView extends IBaseView{

    void setMatchPatternValue(int status, int type);

    void loadingProgress();

    void resetState();

}
