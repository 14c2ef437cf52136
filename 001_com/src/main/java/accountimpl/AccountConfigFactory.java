package accountimpl;

import account.AccountConfig;

/**
 * Holds the host's one account configuration (account.AccountConfig) for the mini-app runtime, made on first use; the runtime
 * calls none of its members here.
 */
public final class AccountConfigFactory {
    private static AccountConfig instance;

    private AccountConfigFactory() {
    }

    public static synchronized AccountConfig getInstance() {
        if (instance == null) {
            instance = new AccountConfig() {
            };
        }
        return instance;
    }
}
