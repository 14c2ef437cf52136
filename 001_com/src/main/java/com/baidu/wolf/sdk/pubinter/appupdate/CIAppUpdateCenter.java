package com.baidu.wolf.sdk.pubinter.appupdate;

/**
 * Runs update checks. init must be called first.
 */
public interface CIAppUpdateCenter {

    void init(CIAppUpdateConfiguration config);

    /**
     * @param auto      an automatic check, which runs at most once in the check interval
     * @param showToast show tips such as "no update" or "network error"
     */
    void update(boolean auto, boolean showToast);

    /**
     * Checks without tips and, when there is an update, downloads and installs it without asking.
     */
    void updateSilence(boolean auto);

    boolean isUpdating();

    /**
     * Debug mode asks the test update server.
     */
    void setDebug(boolean debug);
}
