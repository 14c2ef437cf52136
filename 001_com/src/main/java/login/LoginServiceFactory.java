package login;

import host.LoginService;

/**
 * Holds the host's one login service (host.LoginService) for the mini-app runtime, made on first use; the runtime
 * calls none of its members here.
 */
public final class LoginServiceFactory {
    private static LoginService instance;

    private LoginServiceFactory() {
    }

    public static synchronized LoginService getInstance() {
        if (instance == null) {
            instance = new LoginService() {
            };
        }
        return instance;
    }
}
