/*
 * Runs Subscriptions on the main thread. enqueue wraps a subscription in a message with what 0 on
 * the main looper, and handleMessage invokes it there, logging any exception instead of letting it
 * reach the looper.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.util.AppLogger;

/**
 * 用于在主线程回调EventBus发送的事件的回调函数
 */
public class MainThreadPoster extends Handler {
    public MainThreadPoster() {
        super(Looper.getMainLooper());
    }

    public void enqueue(Subscription s) {
        sendMessage(obtainMessage(0, s));
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                try {
                    Subscription s = (Subscription) msg.obj;
                    s.invoke();
                } catch (Exception e) {
                    AppLogger.logException("eventbus", e);
                }
                break;
            default:
                break;
        }
    }
}
