package app.document;

import android.content.Context;

import launch.LaunchParams;

/** Strategy for dispatching messages. */
public interface MessageDispatcher {

    /**
     * Optional hook; implementers need only dispatch, since this default does nothing.
     */
    default void onMessage(String msgType, LaunchParams launchParams) {
        // no-op by default
    }

    void dispatch(String msgType, LaunchParams params, Context context);
}
