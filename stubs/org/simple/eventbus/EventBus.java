/*
 * Stand-in for AndroidEventBus's EventBus (the library is not served): post(event, tag) calls,
 * on the main thread, each registered @Subscriber method whose tag matches and whose parameter
 * takes the event's type.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private static final EventBus instance = new EventBus();
    private final List<Object> subscribers = new ArrayList<>();

    public static EventBus getDefault() {
        return instance;
    }

    public synchronized void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event, final String tag) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    post(event, tag);
                }
            });
            return;
        }
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscribers);
        }
        for (Object target : targets) {
            for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
                for (Method method : type.getDeclaredMethods()) {
                    Subscriber subscriber = method.getAnnotation(Subscriber.class);
                    if (subscriber != null && subscriber.tag().equals(tag)
                            && method.getParameterTypes().length == 1
                            && accepts(method.getParameterTypes()[0], event)) {
                        try {
                            method.setAccessible(true);
                            method.invoke(target, event);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }
    }

    private static boolean accepts(Class<?> parameter, Object event) {
        if (parameter.isPrimitive()) {
            return (parameter == boolean.class && event instanceof Boolean)
                    || (parameter == int.class && event instanceof Integer)
                    || (parameter == long.class && event instanceof Long)
                    || (parameter == double.class && event instanceof Double);
        }
        return parameter.isInstance(event);
    }
}
