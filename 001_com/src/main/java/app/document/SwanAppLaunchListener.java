package app.document;

/**
 * Told by the mini-app runtime how far a mini-app launch has come.
 */
public interface SwanAppLaunchListener {
    void onLaunchStart();

    void onLaunchFinish();

    void onLaunchReady();
}
