package com.yzx.api;

import com.yzx.listenerInterface.MessageListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the cloud phone-call SDK's messaging; the app only registers a listener, and no
 * messages come from the gateway here.
 */
public final class UCSMessage {
    private static final List<MessageListener> listeners = new ArrayList<MessageListener>();

    private UCSMessage() {
    }

    public static synchronized void addMessageListener(MessageListener listener) {
        listeners.add(listener);
    }
}
