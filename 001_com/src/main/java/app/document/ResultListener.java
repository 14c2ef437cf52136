package app.document;

import launch.LaunchParams;
import request.RequestParams;

public interface ResultListener {
    /**
     * Receives the LaunchParams once a result is available to the listener.
     */
    void onResult(LaunchParams launchParams);

    /**
     * Sends the request that params describes; its outcome goes to params.responseCallback.
     */
    void execute(RequestParams params);
}
