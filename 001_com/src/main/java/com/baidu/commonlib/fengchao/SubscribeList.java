package com.baidu.commonlib.fengchao;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 观察者列表
 * @param <T> 观察者类型
 */
public class SubscribeList<T> {
    /**
     * Subscribers are held weakly, so one that nothing else references can disappear without being
     * removed.
     */
    private List<WeakReference<T>> list = new ArrayList<>();

    /**
     * 通知观察者
     */
    public static interface Notify<T> {
        void run(T subscribe);
    }

    /**
     * 添加观察者到列表
     */
    public void add(T t) {
        // Duplicates are detected by identity, not equals.
        synchronized (list) {
            for (WeakReference<T> tWeakReference : list) {
                if (tWeakReference.get() != null && tWeakReference.get() == t) {
                    return;
                }
            }
            list.add(new WeakReference<>(t));
        }
    }

    /**
     * 遍历观察者列表并发送通知
     * @param notify 通知接口
     */
    public void notifyAll(Notify<T> notify) {
        // Callbacks run while the lock is held. They are walked over a copy, so a callback may add
        // or remove on this list.
        synchronized (list) {
            for (WeakReference<T> tWeakReference : new ArrayList<>(list)) {
                T t = tWeakReference.get();
                if (t != null) {
                    notify.run(t);
                }
            }
            // Walks backwards so each removal leaves the unvisited indexes unchanged.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).get() == null) {
                    list.remove(i);
                }
            }
        }
    }

    /**
     * 删除观察者从列表
     */
    public void remove(T t) {
        synchronized (list) {
            for (WeakReference<T> tWeakReference : list) {
                if (tWeakReference.get() != null && tWeakReference.get() == t) {
                    // Returns right after removing, so the for-each loop never continues over the
                    // modified list.
                    list.remove(tWeakReference);
                    return;
                }
            }
        }
    }
}
