/*
 * Callbacks that show a result by url with a hide flag, or show no data.
 */
package app.callback;

import com.baidu.commonlib.fengchao.iview.IBaseView;

public interface HtmlResultView extends IBaseView{

    void showHtmlResult(String url, boolean needToHide);

    void showNoData();

}
