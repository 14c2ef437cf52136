package adapterimpl;

import app.document.ResultListener;
import launch.LaunchParams;

/**
 * Keeps the launch params the runtime reports after a sign-in launch, for the account's next launch.
 */
public class AccountManagerImpl implements ResultListener {
    private static LaunchParams lastLaunch;

    @Override
    public void onResult(LaunchParams launchParams) {
        lastLaunch = launchParams;
    }
}
