package com.yzx.api;

import com.yzx.listenerInterface.MessageListener;

/**
 * Stand-in for the cloud phone-call SDK's messaging; the app only registers a listener, and no
 * messages come from the gateway here.
 */
public final class UCSMessage {

    private UCSMessage() {
    }

    public static void addMessageListener(MessageListener listener) {
    }
}
