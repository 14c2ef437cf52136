/*
 * Routes integer state codes, with an optional Bundle, to listeners grouped by code. sendState and
 * sendStateWithExtras post a message to a main-looper handler, so codes sent through them are
 * dispatched on the main thread whichever thread sent them. Listeners live in one StateListeners
 * group per code, and every access to the group list here locks that list. The shared INSTANCE is
 * built when the class loads.
 */
package app.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class StateDispatcher {
    public Handler mainHandler;
    public List<StateListeners> groups;

    /**
     * msg.obj stays null, so listeners receive null extras.
     */
    public void sendState(int code) {
        Message msg = Message.obtain();
        msg.what = code;
        mainHandler.sendMessage(msg);
    }

    public void sendStateWithExtras(int code, Bundle extras){
        Message msg = Message.obtain();
        msg.what = code;
        msg.obj = extras;
        mainHandler.sendMessage(msg);
    }

    /**
     * Copies the group list under the lock, then copies the matching group's listeners, so a
     * listener may add or remove listeners during its callback without disturbing this loop.
     */
    public final void dispatchState(int code, Bundle extras) {
        try {
            List<StateListener> l = new ArrayList<StateListener>();
            List<StateListeners> snapshot;
            synchronized (groups) {
                snapshot = new ArrayList<StateListeners>(groups);
            }
            for (StateListeners group : snapshot) {
                // Only the first group with a matching code is served before the method returns;
                // addListener keeps at most one group per code.
                if (group.getState() == code) {
                    l.clear();
                    synchronized (groups) {
                        l.addAll(group.getListeners());
                    }
                    for (StateListener listener : l) {
                        if (listener != null) {
                            try {
                                listener.onStateChanged(code, extras);
                            } catch (Exception e) {
                                // One listener's exception is printed, and the remaining listeners
                                // still run.
                                e.printStackTrace();
                            }
                        }
                    }
                    return;
                }
            }
            // Reached only when no group has this code; an empty group left behind by
            // removeListener still matches, so nothing is logged for it.
            Log.w("Core", "no one care about this state:" + code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the listener to the existing group for this code or creates a new group. A listener
     * added twice is called twice.
     */
    public void addListener(StateListener listener, int state) {
        synchronized (groups) {
            for (StateListeners group : groups) {
                if (group.getState() == state) {
                    group.addListener(listener);
                    return;
                }
            }
            StateListeners stateListeners = new StateListeners(state);
            stateListeners.addListener(listener);
            groups.add(stateListeners);
        }
    }

    /**
     * ArrayList.remove deletes only the first equal entry, so a listener added twice must be
     * removed twice; empty groups are kept.
     */
    public void removeListener(StateListener listener, int state) {
        synchronized (groups) {
            for (StateListeners group : groups) {
                if (group.getState() == state) {
                    // 去除
                    group.removeListener(listener);
                }
            }
        }
    }

    public static final StateDispatcher INSTANCE = new StateDispatcher();

    public StateDispatcher() {
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // msg.obj is null from sendState and a Bundle from sendStateWithExtras, so this
                // cast holds for both.
                Bundle extras = (Bundle) msg.obj;
                handleState(StateDispatcher.this, msg.what, extras);
            }
        };
        groups = new ArrayList<StateDispatcher.StateListeners>();
    }

    public static StateDispatcher getInstance() {
        return INSTANCE;
    }


    public static void handleState(StateDispatcher instance, int state, Bundle extras) {
        instance.dispatchState(state, extras);
    }


    /**
     * One group per state code with its listener list; this class touches that list only while
     * holding the groups lock.
     */
    public static class StateListeners {
        public int state;
        public List<StateListener> listeners;

        public StateListeners(int state) {
            this.state = state;
            this.listeners = new ArrayList<StateListener>();
        }

        public void addListener(StateListener listener) {
            this.listeners.add(listener);
        }

        public int getState() {
            return state;
        }

        public List<StateListener> getListeners() {
            return listeners;
        }

        public void removeListener(StateListener listener) {
            this.listeners.remove(listener);
        }
    }
}
