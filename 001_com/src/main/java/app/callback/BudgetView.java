/*
 * Callbacks that receive budget schedule rules, an automated rule response and account info. They
 * also report the results of setting and deleting a budget, and a reset.
 */
package app.callback;

import com.baidu.commonlib.melvilix.bean.AccountInfoType;
import com.baidu.commonlib.melvilix.bean.AutoRuleResponse;
import com.baidu.commonlib.melvilix.bean.GetBudgetRulesResponse;
import com.baidu.commonlib.fengchao.iview.IBaseView;

public interface BudgetView extends IBaseView{

    void setBudgetSchedule(GetBudgetRulesResponse response);

    void setAutomatedRule(AutoRuleResponse response);

    void setAccountInfo(AccountInfoType accountInfo);

    void onSetBudgetSuccess(boolean rules, Double budget);

    void setDeleteSuccess(boolean value);

    void resetState();

    /**
     * Overload of onSetBudgetSuccess that also passes a double array, so implementers must supply
     * both versions.
     */
    void onSetBudgetSuccess(boolean rules, Double budget, double[] budgetLimit);

}
