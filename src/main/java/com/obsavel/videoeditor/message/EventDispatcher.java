/*
 * A lazily made singleton that holds listener lists keyed by message id. register may run on any
 * thread. When the posted task runs, dispatch copies the id's list under the lock and then calls
 * the listeners outside it, so a listener may register during delivery without disturbing the
 * loop.
 */
package com.obsavel.videoeditor.message;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's event bus: listeners register for a message id, and dispatch hands each message to
 * the listeners of its id on the main thread.
 */
public class EventDispatcher {
    private static EventDispatcher instance;

    private final Map<Integer, List<MessageListener>> listeners = new HashMap<Integer, List<MessageListener>>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    public synchronized void register(int what, MessageListener listener) {
        List<MessageListener> list = listeners.get(what);
        if (list == null) {
            list = new ArrayList<MessageListener>();
            listeners.put(what, list);
        }
        // A listener registered twice for one id is kept once, so it gets each message once.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void dispatch(final int what, final Object data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<MessageListener> list;
                synchronized (EventDispatcher.this) {
                    List<MessageListener> registered = listeners.get(what);
                    // A message for an id that nobody registered for is dropped.
                    if (registered == null) {
                        return;
                    }
                    list = new ArrayList<MessageListener>(registered);
                }
                // One event object is shared by every listener of this delivery.
                MessageEvent event = new MessageEvent(what, data);
                for (MessageListener listener : list) {
                    listener.onMessage(event);
                }
            }
        });
    }
}
