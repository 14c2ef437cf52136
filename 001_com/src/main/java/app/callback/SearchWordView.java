/*
 * Callbacks that push search word results with an int cache source, show an error code, and show
 * or hide a waiting dialog. Two getters return order flags for account and keyword; this is not a
 * base view.
 */
package app.callback;

import com.baidu.commonlib.melvilix.bean.RealTimeQueryResultType;

import java.util.List;

public interface SearchWordView {

    void updateSearchWordListToUI(List<RealTimeQueryResultType> resultTypeList, int cacheFrom);

    int getOrderFlagAccount();

    int getOrderFlagKeyword();

    void showErrorDialog(int errorCode);

    void showWaitingDialog();

    void hideWaitingDialog();

}
