/*
 * Callback interface that receives an app-info record and, through a separate method, an account
 * result with an online flag.
 */
package app.pms;

import account.AccountInfo2;

import com.baidu.swan.pms.model.PMSAppInfo;

public interface AppInfoCallback {
    void onAppInfo(PMSAppInfo info);

    void onResult(AccountInfo2 accountInfo, boolean onlineResult);
}
