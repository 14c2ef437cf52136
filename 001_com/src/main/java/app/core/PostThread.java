/*
 * Background HandlerThread that runs posted Subscriptions one at a time, in the order they arrive.
 * start launches the thread and then builds a handler on its looper. post sends each Subscription
 * to that handler as an MSG_DELIVER message.
 */
package app.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * 开启子线程，用于异步事件的发送
 */
public class PostThread extends HandlerThread {

    public static final int MSG_DELIVER = 0;

    public PostThread(String tag) {
        super(tag);
    }

    public Handler handler;

    public void post(Subscription s) {
        // Posts made before start has created the handler are silently dropped.
        if (handler != null) {
            Message message = handler.obtainMessage(MSG_DELIVER, s);
            handler.sendMessage(message);
        }
    }

    @Override
    public synchronized void start() {
        super.start();
        // getLooper blocks until the new thread has prepared its looper, so the handler is bound
        // to this thread's message queue.
        if (handler == null) {
            handler = new Handler(getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_DELIVER:
                            try {
                                Subscription s = (Subscription) msg.obj;
                                s.invoke();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
        }
    }
}
