/*
 * Handles chatroom invites for command type 0x3ea. handle parses the assist text into a
 * ChatroomInviteMessage with Gson and stamps it with the sender id. It then replaces the message
 * content with a fixed invite string and writes the enriched JSON back as the assist. When the
 * invite is not marked absent, it broadcasts the invite inside the app. fillConversationItem
 * copies the message into a conversation row, including state and direction, titled by the message
 * title or the sender name.
 */
package cn.talnerex.phonewo.service.messagehandler;

import android.content.Intent;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.model.ChatroomInviteMessage;
import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.group.GroupCommandHandlerBase;
import cn.talnerex.phonewo.utils.PinyinUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

/**
 * Handles invites whose details arrive as JSON in the message text. parseMessage accepts every
 * message unchanged.
 */
public class ChatroomInviteHandler extends GroupCommandHandlerBase {
    @Override
    public int getCommandType() {
        return 0x3ea;
    }

    @Override
    public int getFileKind() {
        return 0;
    }

    @Override
    public boolean fillConversationItem(PNMessage message, ConversationItem conversationItem) {
        conversationItem.setGroupId(message.getGroupId());
        conversationItem.setContent(message.getContent());
        conversationItem.setIntId(message.getIntId());
        conversationItem.setSeqId(message.getSeqId());
        conversationItem.setSmsId(message.getSmsId());
        conversationItem.setSmsType(message.getSmsType());
        conversationItem.setTimeStamp(message.getTimeStamp());
        conversationItem.setState(message.getState());
        conversationItem.setDirection(message.getDirection());
        String title = message.getTitle();
        if (PinyinUtils.isBlank(title)) {
            title = message.getSenderName();
        }
        conversationItem.setTitle(title);
        return true;
    }

    @Override
    public boolean handle(PNMessage message, String assist) {
        Gson gson = new Gson();
        ChatroomInviteMessage cm = null;
        try {
            // Malformed JSON is swallowed here and ends in the null check below, so handle returns
            // false instead of throwing.
            cm = gson.fromJson(assist, ChatroomInviteMessage.class);
        } catch (JsonSyntaxException e) {
        }
        if (cm == null) {
            return false;
        }
        cm.setSenderId(message.getIntId());
        message.setContent(PNApplication.getAppContext().getString(StringRes2.yao_qing_ni_jia_ru_yyhh));
        // Re-serialises the invite so the stored assist carries the sender id added above.
        message.setAssist(gson.toJson(cm));
        // Only broadcast the invite when the user is present
        if (!cm.isAbsent()) {
            Intent intent = new Intent("cn.talnerex.phonewo.CHATROOM_INVITE");
            // The invite object itself travels as an intent extra, so ChatroomInviteMessage has to
            // be Serializable or Parcelable for this overload of putExtra to apply.
            intent.putExtra("KEY_ASSIST", cm);
            PNApplication.getAppContext().sendBroadcast(intent);
        }
        return true;
    }

    @Override
    public boolean parseMessage(PNMessage message, JSONObject json) {
        return true;
    }
}
