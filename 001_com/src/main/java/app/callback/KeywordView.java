/*
 * Callbacks that show one KeywordInfo and report a state change as a success flag and an index.
 * They also signal loading, a failed toggle, empty and reset.
 */
package app.callback;

import com.baidu.commonlib.melvilix.bean.KeywordInfo;
import com.baidu.commonlib.fengchao.iview.IBaseView;

public interface KeywordView extends IBaseView{

    void showKeyword(KeywordInfo keywordInfo);

    void updateKeywordState(boolean success, int idx);

    void loadingProgress();

    void toggleFailed();

    void showKeywordEmpty();

    void resetState();

}
