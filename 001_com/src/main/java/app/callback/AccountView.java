/*
 * Declares the callbacks an account screen implements on top of the base view contract. The caller
 * uses them to set a long target and id and three int codes, show account items or a target with
 * its own item list, select a row, and toggle busy and enabled states. Three members return
 * values: the title, the user name and a validity flag.
 */
package app.callback;

import com.baidu.commonlib.melvilix.bean.AccountItem;
import com.baidu.commonlib.fengchao.iview.IBaseView;
import ui.adapter.AccountTarget;

import java.util.List;

public interface AccountView extends IBaseView{

    void setAccountEnabled(boolean isShowClearButton);

    void showAccountSelection();

    void clearAccountSelection();

    void setAccountTarget(long target);

    void setAccountId(long target);

    void setAccountType(int target);

    void setAccountStatus(int target);

    void setAccountLevel(int target);

    String getAccountTitle();

    void showAccountItems(List<AccountItem> items);

    /**
     * Gets the target together with its own item list, apart from the plain list that
     * showAccountItems receives.
     */
    void showAccountTargets(AccountTarget accountTarget,
                               List<AccountItem> targetItemList);

    void selectAccountRow(int selRow);

    boolean isAccountValid();

    String getUserName();

    /**
     * Success skip to the target
     */
    void gotoSuccPage();

    void setAccountBusy(boolean needToAskCome);

    void resetState();

    void dismissAccountDialog();
}
