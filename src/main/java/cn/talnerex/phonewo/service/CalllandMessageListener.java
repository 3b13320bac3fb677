/*
 * Message listener for the yzx service in which every callback is empty, so messages, file
 * progress and user state events are received and dropped without touching the manager.
 */
package cn.talnerex.phonewo.service;

import com.yzx.listenerInterface.MessageListener;
import com.yzx.listenerInterface.UcsReason;
import com.yzx.tcp.packet.UcsMessage;

import java.util.ArrayList;

class CalllandMessageListener implements MessageListener
{
    final CalllandManager manager;

    CalllandMessageListener(CalllandManager calllandManager)
    {
        manager = calllandManager;
    }

    @Override
    public void onDownloadAttachedProgress(String s, String s1, int i, int j)
    {

    }

    @Override
    public void onReceiveUcsMessage(UcsReason ucsreason, UcsMessage ucsmessage)
    {

    }

    @Override
    public void onSendFileProgress(int i)
    {

    }

    @Override
    public void onSendUcsMessage(UcsReason ucsreason, UcsMessage ucsmessage)
    {

    }

    @Override
    public void onUserState(ArrayList arraylist)
    {

    }
}
