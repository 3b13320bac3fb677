package cn.talnerex.phonewo.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The UI event bus. Screens register a Handler for a set of event ids; an event (what = id, data
 * = the Bundle) is sent, as its own copy, to every handler registered for its id and is handled on
 * that handler's thread, the main thread for screens. Any thread may register and dispatch.
 */
public class MessageDispatcher {

    private static MessageDispatcher instance;

    private static Handler mainHandler;

    /** Each registered handler with the ids it takes, in order of registration. */
    private final Map<Handler, Set<Integer>> registrations = new LinkedHashMap<Handler, Set<Integer>>();

    public static synchronized MessageDispatcher getInstance() {
        if (instance == null) {
            instance = new MessageDispatcher();
        }
        return instance;
    }

    /**
     * A Handler on the main looper, for running UI work from other threads.
     */
    public static synchronized Handler getHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * With replace the ids become the handler's whole set; without it they are added to the ids it
     * already has. The set is copied.
     */
    public void register(boolean replace, Handler handler, Set<Integer> ids) {
        synchronized (registrations) {
            Set<Integer> registered = new HashSet<Integer>(ids);
            Set<Integer> old = registrations.get(handler);
            if (!replace && old != null) {
                registered.addAll(old);
            }
            registrations.put(handler, registered);
        }
    }

    public void register(boolean replace, Handler handler, int[] ids) {
        Set<Integer> set = new HashSet<Integer>();
        for (int id : ids) {
            set.add(id);
        }
        register(replace, handler, set);
    }

    public void unregister(Handler handler) {
        synchronized (registrations) {
            registrations.remove(handler);
        }
    }

    public void dispatch(int what) {
        dispatch(what, null);
    }

    public void dispatch(int what, Bundle data) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.setData(data);
        dispatch(msg);
    }

    public void dispatch(int what, int arg1, int arg2) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        dispatch(msg);
    }

    /**
     * Sends a copy of msg (what, arg1, arg2, obj and a copy of its data) to each handler
     * registered for msg.what. msg itself is not sent.
     */
    public void dispatch(Message msg) {
        List<Handler> targets = new ArrayList<Handler>();
        synchronized (registrations) {
            for (Map.Entry<Handler, Set<Integer>> entry : registrations.entrySet()) {
                if (entry.getValue().contains(msg.what)) {
                    targets.add(entry.getKey());
                }
            }
        }
        for (Handler target : targets) {
            Message copy = Message.obtain();
            copy.copyFrom(msg);
            target.sendMessage(copy);
        }
    }
}
