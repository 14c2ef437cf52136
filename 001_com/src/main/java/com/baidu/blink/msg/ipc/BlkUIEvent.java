/*
 * Passes client events on to the registered Handlers. Each notification becomes one Message per
 * handler, with arg2 always 0.
 */
package com.baidu.blink.msg.ipc;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the client's events (login result, errors, lists, states) to the handlers registered for them. */
public class BlkUIEvent {
    private static final BlkUIEvent INSTANCE = new BlkUIEvent();
    /**
     * Copy-on-write, so handlers can register or unregister while a notification is iterating.
     */
    private final CopyOnWriteArrayList<Handler> handlers = new CopyOnWriteArrayList<Handler>();

    public static BlkUIEvent getInstance() {
        return INSTANCE;
    }

    public void register(Context context, Handler handler) {
        if (handler != null) {
            // Registering the same handler twice keeps one entry. The context is not used.
            handlers.addIfAbsent(handler);
        }
    }

    public void unregister(Handler handler) {
        if (handler != null) {
            handlers.remove(handler);
            // Also drops messages already queued for the handler, so none arrive after it
            // unregisters.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void notifications(int what) {
        notifications(what, null, 0);
    }

    public void notifications(int what, Object obj) {
        notifications(what, obj, 0);
    }

    public void notifications(int what, Object obj, int arg1) {
        for (Handler handler : handlers) {
            Message.obtain(handler, what, arg1, 0, obj).sendToTarget();
        }
    }
}
