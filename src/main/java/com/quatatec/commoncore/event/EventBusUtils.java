/*
 * Delivery runs over a copy of the receiver list, checks each receiver is still registered, then
 * finds onReceiveEvent by reflection on its class chain. Registration uses identity, not equals. A
 * receiver's exception propagates to the caller of post on the main thread and skips the remaining
 * receivers.
 */
package com.quatatec.commoncore.event;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The project's event bus. Registered objects receive every posted {@link EventMessage} through
 * their {@code onReceiveEvent(EventMessage)} method, on the main thread: at once when posted from
 * the main thread, otherwise through the main looper. The base classes register what carries
 * {@link BindEventBus}.
 */
public final class EventBusUtils {
    private static final String TAG = "EventBusUtils";
    /**
     * Copy-on-write, so the loops in unregister and isRegistered iterate a snapshot and may remove
     * from the list while looping.
     */
    private static final List<Object> sReceivers = new CopyOnWriteArrayList<>();
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    private EventBusUtils() {
    }

    public static void register(Object receiver) {
        // A second register of the same object is ignored; null is ignored.
        if (receiver != null && !isRegistered(receiver)) sReceivers.add(receiver);
    }

    public static void unregister(Object receiver) {
        for (Object o : sReceivers) {
            if (o == receiver) sReceivers.remove(o);
        }
    }

    public static boolean isRegistered(Object receiver) {
        for (Object o : sReceivers) {
            if (o == receiver) return true;
        }
        return false;
    }

    public static void post(final EventMessage event) {
        if (event == null) return;
        // On the main thread delivery is synchronous, so receivers have run when post returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            sMain.post(new Runnable() {
                @Override
                public void run() {
                    deliver(event);
                }
            });
        }
    }

    private static void deliver(EventMessage event) {
        // Copy taken so register calls from receivers do not change who gets this event.
        for (Object receiver : new ArrayList<>(sReceivers)) {
            if (!isRegistered(receiver)) continue; // unregistered by an earlier receiver
            // Looked up by reflection on each delivery; a registered object without the method is
            // skipped.
            Method m = findReceiver(receiver.getClass());
            if (m == null) continue;
            try {
                m.invoke(receiver, event);
            } catch (java.lang.reflect.InvocationTargetException e) {
                Throwable cause = e.getCause();
                // Unwraps the receiver's own exception so it surfaces unchanged; checked
                // throwables are wrapped in RuntimeException.
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                Log.w(TAG, "cannot deliver to " + receiver, e);
            }
        }
    }

    private static Method findReceiver(Class<?> c) {
        // Walks from the class up to, not including, Object, so a subclass's declaration is found
        // before its parent's; setAccessible lets private methods receive too.
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod("onReceiveEvent", EventMessage.class);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException ignored) {
            }
        }
        return null;
    }
}
