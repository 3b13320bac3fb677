/*
 * Supplies the cursor that ImageClickListener walks. DbRunner, given the message's sms type, calls
 * runOnSms or runOnGroup, and each of these hands off to a query method keyed by the tapped
 * message.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.database.Cursor;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.data.db.GroupMessageDao;
import cn.talnerex.phonewo.service.data.db.MessageDao;
import cn.talnerex.phonewo.utils.DbCallback;

class ImageCursorCallback extends DbCallback {

    final PNMessage message;
    final ImageClickListener listener;

    ImageCursorCallback(ImageClickListener imageclicklistener, PNMessage pnmessage) {
        super();
        listener = imageclicklistener;
        message = pnmessage;
    }

    @Override
    protected Object runOnSms(MessageDao messagedao) {
        return queryChatCursor(messagedao);
    }

    @Override
    protected Object runOnGroup(GroupMessageDao groupmessagedao) {
        return queryGroupCursor(groupmessagedao);
    }

    /**
     * Chat case: returns the cursor from queryVoiceCursor for the message's int id.
     */
    protected Cursor queryChatCursor(MessageDao messagedao) {
        int i = message.getIntId();
        return messagedao.queryVoiceCursor(i);
    }

    /**
     * Group case: queries by the message's group id; a subclass can override either method to
     * change the rows returned.
     */
    protected Cursor queryGroupCursor(GroupMessageDao groupmessagedao) {
        String l = message.getGroupId();
        return groupmessagedao.queryAudioByGroupId(l);
    }
}
