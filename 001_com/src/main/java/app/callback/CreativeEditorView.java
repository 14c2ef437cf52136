/*
 * Callbacks for a creative editor that select a position, choose an editor or a tab, show loading,
 * reset, and finish with a result. Two getters return the current creative and a domain name.
 */
package app.callback;

import com.baidu.commonlib.melvilix.bean.CreativeInfo;
import com.baidu.commonlib.fengchao.iview.IBaseView;

public interface CreativeEditorView extends IBaseView{

    void setSelection(int position);

    void loadingProgress();

    void resetState();

    void setResultAndFinish();

    void chooseEditor(int position);

    void chooseTab(int tabId);

    CreativeInfo getCurrentCreative();

    String getMainDomainName();
}
