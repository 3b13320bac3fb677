package com.yzx.api;

import android.content.Context;

import com.yzx.listenerInterface.ConnectionListener;
import com.yzx.listenerInterface.UcsReason;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the cloud phone-call SDK's service (the paid phone-call gateway can't be reached
 * here). connect succeeds when a client number and password are given and fails otherwise; the
 * listeners are told on a worker thread, as the SDK does.
 */
public final class UCSService {
    static final List<ConnectionListener> connectionListeners = new ArrayList<ConnectionListener>();
    private static volatile boolean connected;

    private UCSService() {
    }

    public static void init(Context context, boolean debug) {
    }

    public static synchronized void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public static void connect(String accountSid, String accountToken, final String clientNumber, final String clientPwd) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                connected = clientNumber != null && clientNumber.length() > 0 && clientPwd != null && clientPwd.length() > 0;
                for (ConnectionListener listener : snapshot()) {
                    if (connected) {
                        listener.onConnectionSuccessful();
                    } else {
                        listener.onConnectionFailed(new UcsReason(300207));
                    }
                }
            }
        }).start();
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void uninit(Context context) {
        connected = false;
    }

    private static synchronized List<ConnectionListener> snapshot() {
        return new ArrayList<ConnectionListener>(connectionListeners);
    }
}
