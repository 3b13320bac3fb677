package com.yzx.api;

import android.content.Context;
import android.widget.EditText;

import com.yzx.listenerInterface.CallStateListener;
import com.yzx.listenerInterface.UcsReason;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the cloud phone-call SDK's call control. No telephone network is reachable here: a
 * dial on a connected service rings (onAlerting) and is answered (onAnswer); hangUp ends it
 * (onHangUp). Speaker and microphone switches are kept as flags.
 */
public final class UCSCall {
    private static final List<CallStateListener> listeners = new ArrayList<CallStateListener>();
    private static boolean speakerphone;
    private static boolean micMute;
    private static String currentCall;
    private static int nextCallId = 1;

    private UCSCall() {
    }

    public static synchronized void addCallStateListener(CallStateListener listener) {
        listeners.add(listener);
    }

    public static void dial(Context context, CallType type, final String number) {
        final String callId;
        synchronized (UCSCall.class) {
            callId = String.valueOf(nextCallId++);
            currentCall = UCSService.isConnected() ? callId : null;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (CallStateListener listener : snapshot()) {
                    if (!UCSService.isConnected()) {
                        listener.onDialFailed(callId, new UcsReason(300211));
                    } else {
                        listener.onAlerting(callId);
                        listener.onAnswer(callId);
                    }
                }
            }
        }).start();
    }

    public static void hangUp(String callId) {
        final String ended;
        synchronized (UCSCall.class) {
            ended = currentCall;
            currentCall = null;
        }
        if (ended == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (CallStateListener listener : snapshot()) {
                    listener.onHangUp(ended, new UcsReason(0));
                }
            }
        }).start();
    }

    public static void sendDTMF(Context context, int key, EditText display) {
    }

    public static boolean isSpeakerphoneOn() {
        return speakerphone;
    }

    public static void setSpeakerphone(boolean on) {
        speakerphone = on;
    }

    public static boolean isMicMute() {
        return micMute;
    }

    public static void setMicMute(boolean mute) {
        micMute = mute;
    }

    private static synchronized List<CallStateListener> snapshot() {
        return new ArrayList<CallStateListener>(listeners);
    }
}
