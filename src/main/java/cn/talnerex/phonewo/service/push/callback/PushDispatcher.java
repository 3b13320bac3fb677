/*
 * Receives SMS push events and turns them into local message records and UI broadcasts. Each
 * incoming message is acknowledged, then either consumed as a pending id or queued on a single
 * background thread. dispatchSms parses the content, lets a group command handler process it, and
 * saves it with an optional assist message unless the lookup by id already finds one. For sent
 * messages, a state change clears an expire task. Confirmation of the currently tracked sequence
 * runs three table callbacks for that user and broadcasts 1000013 and 1000014.
 */
package cn.talnerex.phonewo.service.push.callback;

import android.os.Bundle;

import cn.talnerex.phonewo.activity.message.MessageAct;
import cn.talnerex.phonewo.base.Releasable;
import cn.talnerex.phonewo.model.IncomingSms;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.data.db.DBManager;
import cn.talnerex.phonewo.service.group.GroupCommandHandlerBase;
import cn.talnerex.phonewo.service.push.ExpireTaskCtrl;
import cn.talnerex.phonewo.service.push.PushManager;
import cn.talnerex.phonewo.service.push.PushManager2;
import cn.talnerex.phonewo.service.push.UserConfigManager;
import cn.talnerex.phonewo.service.push.command.PushGroupManager;
import cn.talnerex.phonewo.utils.PinyinUtils;

import com.pcp.listeners.PCSmsStateListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDispatcher implements Releasable, PCSmsStateListener {
    /**
     * A single-thread executor handles queued messages one at a time in submission order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(this));

    @Override
    public void onNewSms(int fromId, long msgId, int toType, String content, String msgType, int timestamp) {
        // The ack happens before any filtering, so consumed pending messages are acknowledged too.
        PushGroupManager.ackMessage(toType, fromId, msgId);
        // a message whose id is registered as pending is consumed instead of dispatched
        if (PushManager2.getInstance().getPendingIds().size() != 0
                && PushManager2.getInstance().getPendingIds().contains(Long.valueOf(msgId))) {
            // Removing the id means a second delivery of the same message is dispatched normally.
            PushManager2.getInstance().getPendingIds().remove(Long.valueOf(msgId));
        } else {
            this.executor.submit(new MessageTaskRunnable(this, fromId, msgId, toType, msgType, timestamp));
        }
    }

    @Override
    public void onSendSmsReadNotification(int seqId, int fromId, int toId, long messageId, int timeStamp) {
    }

    @Override
    public void onSendSmsRecycledNotification(int seqId, int fromId, int toId, long messageId, int timeStamp) {
    }

    @Override
    public void onSendSmsTracelessCaptureScr(int seqId, int fromId, int toId, long messageId, int timeStamp) {
    }

    @Override
    public void onSmsSend(int seqId, long messageId, int userId) {
    }

    @Override
    public void onSmsStateChanged(int seqId, long msgId, int userId, byte state, int errType) {
        if (state == (byte) 1) {
            // The task key is "3000007_" plus the sequence id; for example, sequence 42 gives
            // "3000007_42".
            ExpireTaskCtrl.getInstance().removeTask("3000007_" + seqId);
        }
        PushGroupManager.ackMessage(10000, seqId, msgId);
        // Any state other than 1, or any sequence other than the tracked one, goes to
        // UpdateStatusRunnable through ThreadManager and ends here.
        if (seqId != PushManager.getInstance().getSequence() || state != (byte) 1) {
            ThreadManager.getInstance().submit(new UpdateStatusRunnable(this, state, userId, msgId, errType, seqId));
            return;
        }
        // Clears the tracked sequence, so a repeat notification for it takes the status-update
        // path.
        PushManager.getInstance().setSequence(-1);
        DBManager.getInstance().loadTable("TPNMessage", new DeleteMessageCallback(this, userId));
        DBManager.getInstance().loadTable("TPNMessageTemp", new DeleteMessageItemCallback(this, userId));
        DBManager.getInstance().loadTable("TMessageItem", new ClearEntryCallback(this, userId));
        // Resets the intimacy values for this user to zero.
        UserConfigManager.getInstance().updateIntimacy(userId, 0, 0L, 0);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_CLASS", MessageAct.class);
        // 1000013 carries MessageAct's class. 1000014 reports result 0 with the sequence and user
        // id.
        PushManager.getInstance().sendMessage(1000013, bundle);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("KEY_SEQ_ID", seqId);
        bundle2.putInt("KEY_RESULT", 0);
        bundle2.putInt("KEY_USER_ID", userId);
        PushManager.getInstance().sendMessage(1000014, bundle2);
    }

    @Override
    public void onRequestServerTimeStamp(int serverTime) {
        PushManager.getInstance().setServerTime((long) serverTime);
    }

    public static void dispatchSms(IncomingSms pushSms) {
        // Unpacks the incoming record and forwards it to the five-argument overload.
        dispatchSms(pushSms.getSeqId(), pushSms.getSmsId(), pushSms.getIntId(), pushSms.getSmsJson(), pushSms.getTimeStamp());
    }

    public static void dispatchSms(int fromId, long msgId, int toType, String smsJson, int timestamp) {
        PNMessage message = new PNMessage();
        String content;
        // Raw text is wrapped as {"c": text} only when toType is 10000 and the text does not start
        // with "{". For example, "hi" becomes {"c":"hi"}; content for other types passes through
        // unchanged.
        if (!(smsJson.startsWith("{") || toType != 10000)) {
            JSONObject json = new JSONObject();
            try {
                json.put("c", smsJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            content = json.toString();
        } else {
            content = smsJson;
        }
        GroupCommandHandlerBase.parseMessage(message, content);
        // Continues only when the 4 bit of the ap type is set and the media type is not 9. Ap type
        // 6 qualifies (6 & 4 = 4); 3 does not.
        if ((message.getApType() & 4) == 4 && message.getMediaType() != 9) {
            message.setIntId(toType);
            message.setSeqId(fromId);
            message.setSmsId(msgId);
            message.setTimeStamp(timestamp);
            message.setSmsType((short) 0);
            message.initMessageInfos((short) 0);
            message.setSmsJson(smsJson);
            GroupCommandHandlerBase handler = GroupCommandHandlerBase.forMessage(message);
            // Without a handler, or when handle returns false, nothing is stored.
            if (handler != null && handler.handle(message, content)) {
                ResultHolder holder = new ResultHolder();
                DBManager.getInstance().loadTable("TPNMessage", new MessageLoadCallback(holder, msgId));
                // If the lookup by msgId left a value in the holder, the method returns without
                // saving.
                if (holder.value != null) {
                    return;
                }
                try {
                    // Only JSON content can yield an assist message; otherwise holder.message stays
                    // null.
                    if (smsJson.startsWith("{")) {
                        holder.message = buildAssistMessage(message, new JSONObject(smsJson));
                    }
                } catch (JSONException e2) {
                    // content is not JSON, so there is no assist message
                }
                // Saves the message together with the holder, whose message field is the assist
                // message or null.
                DBManager.getInstance().loadTable("TPNMessageTemp", new MessageSaveCallback(message, holder));
            }
        }
    }

    /**
     * Updates the sender's friend state and from type as a side effect, then may build an extra
     * message whose smsId and timestamp are one less than the original's; for example, 1000 and
     * 500 give 999 and 499.
     */
    private static PNMessage buildAssistMessage(PNMessage msg, JSONObject json) {
        // Only sms type 0 qualifies, and dispatchSms sets that just before calling here.
        if (json == null || msg.getSmsType() != 0) {
            return null;
        }
        int fs = json.optInt("fs", -1);
        int ft = json.optInt("ft", -1);
        // -1 marks a missing key. A present fs updates both values; otherwise only a present ft is
        // stored.
        if (fs != -1) {
            UserConfigManager.getInstance().updateFriendsStateAndFromType(msg.getIntId(), fs, ft);
        } else {
            if (ft != -1) {
                UserConfigManager.getInstance().updateFromType(msg.getIntId(), ft);
            }
        }
        // A blank or missing nc ends here, after the config updates above have already run.
        if (PinyinUtils.isBlank(json.optString("nc", null))) {
            return null;
        }
        String tId = json.optString("tid");
        // Requires ft 102, direction 0 and a non-blank tid.
        if (ft != 102 || msg.getDirection() != 0 || PinyinUtils.isBlank(tId)) {
            return null;
        }
        PNMessage newMsg = new PNMessage();
        newMsg.setDirection((short) 0);
        newMsg.setIntId(msg.getIntId());
        newMsg.setSmsType((short) 0);
        newMsg.setMediaType(-10001);
        newMsg.setContent(json.optString("nc"));
        newMsg.setAssist(tId);
        newMsg.setSmsId(msg.getSmsId() - 1);
        newMsg.setGroupId(msg.getGroupId());
        newMsg.setTimeStamp(msg.getTimeStamp() - 1);
        newMsg.setShortMessageType(-10002);
        // Takes a fresh id from PushManager instead of reusing the original's sequence id.
        newMsg.setSeqId(PushManager.getInstance().nextMessageId());
        return newMsg;
    }

    @Override
    public void release() {
        if (this.executor != null) {
            // Once shut down, later submits from onNewSms are rejected, because the executor is
            // not recreated.
            this.executor.shutdown();
        }
    }

    void saveFirstChat(PNMessage message) {
        // Runs FirstChatCallback on the TUserConfig table for this message.
        DBManager.getInstance().loadTable("TUserConfig", new FirstChatCallback(this, message));
    }
}
