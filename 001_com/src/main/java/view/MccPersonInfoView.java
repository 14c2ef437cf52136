/*
 * Receives the account info the presenter loads, or its failure, and supplies an application
 * context.
 */
package view;

import android.content.Context;

import com.baidu.commonlib.melvilix.bean.AccountInfo;

/**
 * MCC 个人信息页：接收 MccPersonInfoPresenter 拉取的账户信息
 */
public interface MccPersonInfoView {

    Context getApplicationContext();

    void onAccountInfoLoaded(AccountInfo accountInfo);

    void onAccountInfoLoadedFailed();
}
