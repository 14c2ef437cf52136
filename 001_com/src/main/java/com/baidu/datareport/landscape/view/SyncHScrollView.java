/*
 * A horizontal scroll view that passes each change of scroll position to any number of registered
 * listeners, which lets several views follow one scroll. Listeners are kept in a ScrollListenerHub
 * list. onScrollChanged hands the new and old offsets to each listener in the order they were
 * added, before the default handling runs.
 */
package com.baidu.datareport.landscape.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class SyncHScrollView extends HorizontalScrollView {
    /**
     * Created with the view, so listeners can be added or removed straight after construction.
     */
    public ScrollListenerHub scrollListeners = new ScrollListenerHub();

    public SyncHScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (scrollListeners != null) {
            scrollListeners.dispatchScrollChanged(l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public SyncHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncHScrollView(Context context) {
        super(context);
    }

    public void addOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        scrollListeners.addListener(onScrollChangedListener);
    }

    public void removeOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        scrollListeners.removeListener(onScrollChangedListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    public static interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public static class ScrollListenerHub {
        public List<OnScrollChangedListener> listeners = new ArrayList<>();

        /**
         * Loops by index over the live list and skips null entries.
         */
        public void dispatchScrollChanged(int l, int t, int oldl, int oldt) {
            if (listeners != null && listeners.size() != 0) {
                for (int i = 0; i < listeners.size(); i++) {
                    if (listeners.get(i) != null) {
                        listeners.get(i).onScrollChanged(l, t, oldl, oldt);
                    }
                }
            }
        }

        /**
         * There is no duplicate check: a listener added twice fires twice per scroll, and one
         * remove call takes out only one copy.
         */
        public void addListener(OnScrollChangedListener listener) {
            listeners.add(listener);
        }

        public void removeListener(OnScrollChangedListener listener) {
            listeners.remove(listener);
        }
    }
}
