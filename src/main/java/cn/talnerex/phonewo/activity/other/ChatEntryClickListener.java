/*
 * Click handler that resumes whichever live conversation exists, asking the data service and
 * CalllandManager in turn.
 */
package cn.talnerex.phonewo.activity.other;

import android.os.RemoteException;
import android.view.View;

import cn.talnerex.phonewo.activity.call.CalllandAct;
import cn.talnerex.phonewo.activity.chatroom.ChatroomHallAct;
import cn.talnerex.phonewo.activity.message.VoiceChatAct;
import cn.talnerex.phonewo.service.CalllandManager;
import cn.talnerex.phonewo.service.ServiceClient;

/**
 * @description: 聊天入口点击
 */
class ChatEntryClickListener implements View.OnClickListener {
    final BaseAct activity;

    ChatEntryClickListener(BaseAct mainAct) {
        activity = mainAct;
    }

    @Override
    public void onClick(View v) {
        // The order sets priority: a chatroom wins over an active callland call, which wins over a
        // plain call. If none of these holds, the click does nothing. A RemoteException from the
        // data service is only printed, which leaves the screen unchanged.
        try {
            if (ServiceClient.getInstance().getDataService().isInChatroom()) {
                ChatroomHallAct.start(activity.getActivityContext(), false);
            } else if (CalllandManager.getInstance().isCallActive()) {
                CalllandAct.start();
            } else if (ServiceClient.getInstance().getDataService().isInCall()) {
                VoiceChatAct.start(activity.getActivityContext(), 2, ServiceClient.getInstance().getDataService().getChatUserId());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
