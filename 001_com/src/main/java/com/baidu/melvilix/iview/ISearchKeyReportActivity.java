/*
 * Search word report screen contract: waiting dialog control, two order flags read back from the
 * UI, result delivery with an order flag, and error dialogs chosen by an int code.
 */
package com.baidu.melvilix.iview;

import com.baidu.melvilix.bean.RealTimeQueryResultType;

import java.util.List;

public interface ISearchKeyReportActivity {

    public void showWaitingDialog();

    public void hideWaitingDialog();

    public int getOrderFlagKeyword();

    public int getOrderFlagAccount();

    public void updateSearchWordListToUI(List<RealTimeQueryResultType> resultTypeList, int orderFlag);

    public void showErrorDialog(int caseError);
}
