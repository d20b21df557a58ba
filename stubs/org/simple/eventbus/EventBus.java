// Small working replacement of the unserved library AndroidEventBus: dispatch by tag and parameter type.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBus {
    private static final String DEFAULT_TAG = "default_tag";
    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscription> mSubscriptions = new ArrayList<>();
    private final ExecutorService mAsync = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "EventBus-async");
        thread.setDaemon(true);
        return thread;
    });

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** Registers every @Subscriber method with one parameter of the object's class and its superclasses. */
    public synchronized void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        for (Subscription s : mSubscriptions) {
            if (s.target == subscriber) {
                return;
            }
        }
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("android.") || name.startsWith("java.")) {
                break;
            }
            for (Method method : c.getDeclaredMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                if (annotation != null && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    mSubscriptions.add(new Subscription(subscriber, method, annotation));
                }
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        mSubscriptions.removeIf(s -> s.target == subscriber);
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        List<Subscription> matching = new ArrayList<>();
        synchronized (this) {
            for (Subscription s : mSubscriptions) {
                if (s.tag.equals(tag) && s.method.getParameterTypes()[0].isAssignableFrom(event.getClass())) {
                    matching.add(s);
                }
            }
        }
        for (Subscription s : matching) {
            switch (s.mode) {
                case POST:
                    s.invoke(event);
                    break;
                case ASYNC:
                    mAsync.execute(() -> s.invoke(event));
                    break;
                default:
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        s.invoke(event);
                    } else {
                        new Handler(Looper.getMainLooper()).post(() -> s.invoke(event));
                    }
            }
        }
    }

    private static final class Subscription {
        final Object target;
        final Method method;
        final String tag;
        final ThreadMode mode;

        Subscription(Object target, Method method, Subscriber annotation) {
            this.target = target;
            this.method = method;
            this.tag = annotation.tag();
            this.mode = annotation.mode();
        }

        void invoke(Object event) {
            try {
                method.invoke(target, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
