package com.yzx.listenerInterface;

import java.util.List;

/**
 * Stand-in for the cloud phone-call SDK's call-state callback.
 */
public interface CallStateListener {
    void onAlerting(String callId);

    void onAnswer(String callId);

    void onCallBackSuccess();

    void onConferenceModeConvert(String callId);

    void onConferenceState(String callId, List states);

    void onDialFailed(String callId, UcsReason reason);

    void onHangUp(String callId, UcsReason reason);

    void onIncomingCall(String callId, String callType, String callerNumber);
}
