/*
 * Delivers event objects to subscriber methods found by reflection. register scans an object's own
 * public onEvent methods that take one parameter, and files each as a Subscription under that
 * parameter's exact class. Posting looks up the event's runtime class, clones each stored
 * Subscription and puts the event on the clone. postDirect then invokes it at once, while post
 * hands it to the main-thread poster or the background PostThread. Lookup matches the exact class
 * only, so a subscriber to a supertype or interface does not receive events of a subclass.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.AppContext;
import app.util.AppLogger;

/**
 * 事件总线
 */
public class EventBus {
    /**
     * Used both as the log tag and as the name of the background thread.
     */
    public static final String TAG = "c";
    public static final int MODE_MAIN = 1;
    public static final int MODE_BACKGROUND = 2;
    /**
     * These are the bridge and synthetic bits of the JVM access flags, which
     * java.lang.reflect.Modifier does not expose as public constants.
     */
    public static final int MODIFIER_BRIDGE = 0x40;
    public static final int MODIFIER_SYNTHETIC = 0x1000;

    /**
     * Maps each exact event class to its subscriptions; the copy-on-write lists let a post iterate
     * while register or unregister change the same list.
     */
    public Map<Class<?>, CopyOnWriteArrayList<Subscription>> subscriptions;
    public PostThread backgroundThread;
    public MainThreadPoster mainPoster;

    // 订阅函数不能是抽象、静态、桥接或合成方法
    public static final int EXCLUDED_MODIFIERS = Modifier.ABSTRACT | Modifier.STATIC | MODIFIER_BRIDGE
            | MODIFIER_SYNTHETIC;
    /**
     * findSubscribers treats only methods with exactly this name as subscribers.
     */
    public static final String ON_EVENT_METHOD = "onEvent";

    public Context context = AppContext.getContext();

    public EventBus() {
        initialize();
    }

    public static volatile EventBus instance;

    /**
     * Lazily creates the single shared bus; because the method is synchronized, only one thread at
     * a time runs the check and the creation.
     */
    public static synchronized EventBus getDefault() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }


    /**
     * Creates the subscription map and starts the background thread, whose start also builds the
     * handler that PostThread.post depends on; the constructor runs this before any register or
     * post.
     */
    public final void initialize() {
        subscriptions = new ConcurrentHashMap<Class<?>, CopyOnWriteArrayList<Subscription>>();
        backgroundThread = new PostThread(TAG);
        backgroundThread.start();
        mainPoster = new MainThreadPoster();
    }

    /**
     * 直接在调用线程调用事件回调
     *
     * @param e 事件
     */
    public void postDirect(Object e) {
        // A null event throws here, because its class is needed as the lookup key.
        Class<?> eventClass = e.getClass();
        if (subscriptions.containsKey(eventClass)) {
            CopyOnWriteArrayList<Subscription> subs = subscriptions.get(eventClass);
            if (subs != null) {
                for (Subscription subscribe : subs) {
                    // This writes the event into a copy of the registered Subscription and invokes it
                    // synchronously on the caller's thread.
                    Subscription s = subscribe.clone();
                    // Only the clone receives the event, so the stored subscription never holds a
                    // payload that another post could overwrite.
                    s.event = e;
                    s.invoke();
                }
            }
        } else {
            // With no registered subscriber, the event is only logged and then dropped.
            AppLogger.log(TAG, "no subscriber registered for " + e.getClass().getSimpleName());
        }
    }

    /**
     * 在主线程调用事件回调；mode 为 MODE_BACKGROUND 时在后台线程调用
     *
     * @param e 事件
     */
    public void post(Object e, int mode) {
        Class<?> eventClass = e.getClass();
        if (subscriptions.containsKey(eventClass)) {
            CopyOnWriteArrayList<Subscription> subs = subscriptions.get(eventClass);
            if (subs != null) {
                for (Subscription subscribe : subs) {
                    // A fresh clone per delivery matters here because invocation happens later on
                    // another thread, after this loop may already have moved on to the next
                    // subscriber.
                    Subscription s = subscribe.clone();
                    s.event = e;
                    dispatch(s, mode);
                }
            }
        } else {
            AppLogger.log(TAG, "no subscriber registered for " + e.getClass().getSimpleName());
        }
    }

    /**
     * Any mode other than MODE_BACKGROUND, for example 0 or 3, goes to the main-thread poster,
     * just as MODE_MAIN does.
     */
    public final void dispatch(Subscription s, int mode) {
        switch (mode) {
            case MODE_MAIN:
                mainPoster.enqueue(s);
                break;
            case MODE_BACKGROUND:
                backgroundThread.post(s);
                break;
            default:
                mainPoster.enqueue(s);
                break;
        }
    }

    /**
     * Synchronized so that two concurrent registrations cannot both miss an event type and each
     * put a new list, which would lose one of them.
     */
    public synchronized void register(Object o) {
        List<Subscription> subscribes = findSubscribers(o);

        for (Subscription subscribe : subscribes) {
            if (subscriptions.containsKey(subscribe.eventType)) {
                // contains uses Subscription.equals, which compares only the owner, so registering
                // the same object a second time logs instead of adding a duplicate entry.
                if (!subscriptions.get(subscribe.eventType).contains(subscribe)) {
                    subscriptions.get(subscribe.eventType).add(subscribe);
                } else {
                    AppLogger.log(TAG, "this class had been registered!");
                }
            } else {
                CopyOnWriteArrayList<Subscription> list = new CopyOnWriteArrayList<Subscription>();
                list.add(subscribe);
                subscriptions.put(subscribe.eventType, list);
            }
        }

    }

    /**
     * 寻找这个类的所有订阅函数
     */
    public final List<Subscription> findSubscribers(Object o) {
        // This local list shadows the subscriptions field; the map itself is not touched here.
        List<Subscription> subscriptions = new ArrayList<Subscription>();
        Class<?> clazz = o.getClass();
        Method[] methods = null;
        try {
            // getDeclaredMethods returns only methods declared by the object's own class, so
            // onEvent methods inherited from a superclass are never found. A failure leaves
            // methods null and produces an empty list.
            methods = clazz.getDeclaredMethods();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (methods != null) {
            for (Method method : methods) {
                String methodName = method.getName();
                if (!TextUtils.isEmpty(methodName)) {
                    if (methodName.equals(ON_EVENT_METHOD)) {
                        int modifier = method.getModifiers();
                        // Accepts methods that are public and not abstract, static, bridge or
                        // synthetic; for example, a public static onEvent(Foo) is rejected because
                        // STATIC is part of EXCLUDED_MODIFIERS.
                        if ((modifier & Modifier.PUBLIC) != 0 && (modifier & EXCLUDED_MODIFIERS) == 0) {
                            Class<?>[] types = method.getParameterTypes();
                            // Only a single-parameter method qualifies, and that parameter's type
                            // becomes the event key.
                            if (types != null && types.length == 1) {
                                subscriptions.add(new Subscription(o, method, types[0]));
                            }
                        }
                    }
                }
            }
        }
        return subscriptions;
    }


    /**
     * Rebuilds the owner's subscriptions by reflection and removes them by owner equality. A list
     * left empty stays in the map, so later posts of that type iterate nothing and log nothing.
     */
    public void unregister(Object o) {
        List<Subscription> subscribes = findSubscribers(o);
        for (Subscription subscribe : subscribes) {
            if (subscriptions.containsKey(subscribe.eventType)) {
                subscriptions.get(subscribe.eventType).remove(subscribe);
            }
        }
    }

    /**
     * Removes every subscription; the background thread keeps running.
     */
    public void clear() {
        subscriptions.clear();
    }
}
