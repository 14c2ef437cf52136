package account;

import com.baidu.commonlib.melvilix.DataManager;

/**
 * The signed-in account as the cashier names it: its credential is the session of the login.
 */
public class AccountUtil2 {
    public static String getBduss() {
        String session = DataManager.getInstance().getSessionID();
        return session == null ? "" : session;
    }
}
