/*
 * Opens the chatroom join screen when a chat-invite bubble is tapped, passing the invite's
 * chatroom id, group id and group name from the message given at construction.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.view.View;

import cn.talnerex.phonewo.activity.chatroom.ChatroomJoinAct;
import cn.talnerex.phonewo.model.ChatroomInviteMessage;

final class ChatroomJoinClickListener implements View.OnClickListener {

    final ChatroomInviteBubble bubble;
    final ChatroomInviteMessage message;

    ChatroomJoinClickListener(ChatroomInviteBubble bubble, ChatroomInviteMessage message) {
        this.bubble = bubble;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // A listener built without a message does nothing on tap, so the join screen is never
        // opened without ids.
        if (message == null) {
            return;
        }
        ChatroomJoinAct.startJoin(v.getContext(), message.getChatroomId(), message.getGroupId(), message.getGroupName());
    }
}
