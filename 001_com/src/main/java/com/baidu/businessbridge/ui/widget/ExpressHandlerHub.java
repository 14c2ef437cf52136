package com.baidu.businessbridge.ui.widget;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Where each face grid leaves its handler, so that the face pages can be told of a change together.
 */
public class ExpressHandlerHub {
    private static final ExpressHandlerHub INSTANCE = new ExpressHandlerHub();
    private final List<WeakReference<Handler>> handlers = new ArrayList<WeakReference<Handler>>();

    public static ExpressHandlerHub getInstance() {
        return INSTANCE;
    }

    public synchronized void addHandler(Handler handler) {
        for (Iterator<WeakReference<Handler>> it = handlers.iterator(); it.hasNext();) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
        handlers.add(new WeakReference<Handler>(handler));
    }
}
