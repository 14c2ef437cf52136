/*
 * Callbacks that show a text string or finish.
 */
package app.callback;

import com.baidu.commonlib.fengchao.iview.IBaseView;

public interface TextResultView extends IBaseView{

    void finish();

    void showText(String s);
}
