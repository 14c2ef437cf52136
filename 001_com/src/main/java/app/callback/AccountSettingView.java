/*
 * Declares the callbacks a screen implements on top of the base view contract to show an account
 * list, select an index, show account details and messages, show empty or error states, and reset
 * or close its dialog.
 */
package app.callback;

import com.baidu.commonlib.fengchao.iview.IBaseView;

import java.util.List;

public interface AccountSettingView extends IBaseView{

    void showAccountList(List accountItems);

    void selectAccountIndex(int account);

    void showAccountInfo(Boolean title, String detailAccount, String accountRemarks, String input);

    /**
     * Takes a total and three separate counts together in one call, all as ints.
     */
    void setAccountRange(int total, int baiduAccountNum, int usedAccountNum, int unUsedAccountNum);

    void showAccountEmpty();

    void showAccountName(String message);

    void clearAccount();

    void showAccountMessage(int status, String accountRealname, String acctName);

    void showAccountError(int exceptionMsg, String code);

    void resetState();

    void hideAccountDialog();
}
