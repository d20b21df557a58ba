// Small working replacement of the unserved library AndroidEventBus: dispatch by tag and type.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final List<Object[]> mSubscriptions = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** Registers the one-parameter @Subscriber methods of the object's own (non-platform) classes. */
    public synchronized void register(Object subscriber) {
        unregister(subscriber);
        for (Class<?> c = subscriber.getClass(); !c.getName().startsWith("android.")
                && !c.getName().startsWith("java."); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscriber.class) && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    mSubscriptions.add(new Object[]{subscriber, m});
                }
            }
        }
    }

    public void unregister(Object subscriber) {
        mSubscriptions.removeIf(subscription -> subscription[0] == subscriber);
    }

    public void post(Object event) {
        post(event, "default_tag");
    }

    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        for (Object[] subscription : mSubscriptions) {
            Method method = (Method) subscription[1];
            Subscriber annotation = method.getAnnotation(Subscriber.class);
            if (!annotation.tag().equals(tag) || !method.getParameterTypes()[0].isAssignableFrom(event.getClass())) {
                continue;
            }
            Runnable call = () -> invoke(subscription[0], method, event);
            if (annotation.mode() == ThreadMode.ASYNC) {
                new Thread(call).start();
            } else if (annotation.mode() == ThreadMode.POST || Looper.myLooper() == Looper.getMainLooper()) {
                call.run();
            } else {
                new Handler(Looper.getMainLooper()).post(call);
            }
        }
    }

    private static void invoke(Object target, Method method, Object event) {
        try {
            method.invoke(target, event);
        } catch (Exception e) {
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        }
    }
}
