package com.baidu.businessbridge.ui.widget;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Where each face grid leaves its handler, so that the face pages can be told of a change together.
 */
public class ExpressHandlerHub {
    private static final ExpressHandlerHub INSTANCE = new ExpressHandlerHub();
    private final List<Handler> handlers = new ArrayList<Handler>();

    public static ExpressHandlerHub getInstance() {
        return INSTANCE;
    }

    public synchronized void addHandler(Handler handler) {
        handlers.add(handler);
    }
}
