package cn.talnerex.phonewo.service.receiver;

import android.content.Context;
import android.content.Intent;

import cn.talnerex.phonewo.activity.chatroom.ChatroomInviteAct;
import cn.talnerex.phonewo.activity.other.VoiceCallDetailAct;
import cn.talnerex.phonewo.model.CallInfo;
import cn.talnerex.phonewo.model.ChatroomInviteMessage;

/**
 * Routes two custom actions. A chatroom invite opens ChatroomInviteAct from the serialized invite
 * extra, and a call opens VoiceCallDetailAct with the caller's user id and call type. Other
 * actions only run the base receiver.
 */
public class UniversalReceiver extends BaseReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // The constant is placed first so a null action just matches nothing.
        if ("cn.talnerex.phonewo.CHATROOM_INVITE".equals(action)) {
            handleChatroomInvite(intent);
        } else if ("cn.talnerex.phonewo.CALL".equals(action)) {
            CallInfo callInfo = (CallInfo) intent.getSerializableExtra("KEY_CALL_INFO");
            // A missing or non-CallInfo-null extra skips the launch.
            if (callInfo != null)
                VoiceCallDetailAct.launch(context, callInfo.getUserId(), callInfo.getCallType());
        }
    }

    private static void handleChatroomInvite(Intent intent) {
        ChatroomInviteMessage invite = (ChatroomInviteMessage) intent.getSerializableExtra("KEY_ASSIST");
        // An invite without its extra is ignored.
        if (invite != null)
            ChatroomInviteAct.startInvite(invite.getSenderId(), invite.getChatroomId(),
                    invite.getGroupId(), invite.getGroupName());
    }
}
