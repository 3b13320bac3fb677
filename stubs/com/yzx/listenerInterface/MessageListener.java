package com.yzx.listenerInterface;

import com.yzx.tcp.packet.UcsMessage;

import java.util.ArrayList;

/**
 * Stand-in for the cloud phone-call SDK's message callback.
 */
public interface MessageListener {
    void onDownloadAttachedProgress(String msgId, String filePath, int size, int current);

    void onReceiveUcsMessage(UcsReason reason, UcsMessage message);

    void onSendFileProgress(int progress);

    void onSendUcsMessage(UcsReason reason, UcsMessage message);

    void onUserState(ArrayList states);
}
