package app.document;

import launch.LaunchParams;

public interface ResultListener {
    /**
     * Receives the LaunchParams once a result is available to the listener.
     */
    void onResult(LaunchParams launchParams);
}
