package cn.talnerex.phonewo.service.group;

import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.group.command.GroupCommandHandler;
import cn.talnerex.phonewo.service.group.command.GroupEncryptedTextSmsHandler;
import cn.talnerex.phonewo.service.group.command.GroupGifSmsHandler;
import cn.talnerex.phonewo.service.group.command.GroupImageSmsHandler;
import cn.talnerex.phonewo.service.group.command.GroupImageTracelessSmsHandler;
import cn.talnerex.phonewo.service.group.command.GroupImageVoiceSmsHandler;
import cn.talnerex.phonewo.service.group.command.GroupNoticeSmsHandler;
import cn.talnerex.phonewo.service.group.command.GroupOverLengthTextSmsHandler;
import cn.talnerex.phonewo.service.group.command.GroupPlainTextSmsHandler;
import cn.talnerex.phonewo.service.group.command.GroupSettingSmsHandler;
import cn.talnerex.phonewo.service.group.command.GroupTimeSmsHandler;
import cn.talnerex.phonewo.service.group.command.GroupVideoSmsHandler;
import cn.talnerex.phonewo.service.group.command.GroupVideoTimedSmsHandler;
import cn.talnerex.phonewo.service.group.command.GroupVoiceSmsHandler;
import cn.talnerex.phonewo.service.group.command.GroupVoiceSmsHandler2;
import cn.talnerex.phonewo.service.http.HttpCallback;
import cn.talnerex.phonewo.service.messagehandler.AssistantHandler;
import cn.talnerex.phonewo.service.messagehandler.ChatSessionEndHandler;
import cn.talnerex.phonewo.service.messagehandler.ChatroomInviteHandler;
import cn.talnerex.phonewo.service.messagehandler.DelegatingMessageHandler;
import cn.talnerex.phonewo.service.messagehandler.EmptyMessageHandler;
import cn.talnerex.phonewo.service.messagehandler.FriendRefuseHandler;
import cn.talnerex.phonewo.service.messagehandler.NoticeHandler;
import cn.talnerex.phonewo.service.push.PushManager2;
import cn.talnerex.phonewo.utils.PinyinUtils;

import com.pcp.jni.STRU_GROUP_SMS_INFO;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler of one message type: the short message type ("st", getCommandType) and the media type
 * ("mt", getFileKind). One instance per type is registered below and serves every message of that
 * type, single or circle. A handler that has a download or lookup running counts it with
 * beginWork; until endWork the messages of its type wait in the temp table.
 */
public abstract class GroupCommandHandlerBase {

    private static final Map<String, GroupCommandHandlerBase> handlers = new HashMap<String, GroupCommandHandlerBase>();
    /** The first handler registered for each short type, for media types without their own. */
    private static final Map<Integer, GroupCommandHandlerBase> byCommandType = new HashMap<Integer, GroupCommandHandlerBase>();

    static {
        register(new GroupPlainTextSmsHandler());
        register(new GroupVoiceSmsHandler());
        register(new GroupImageSmsHandler());
        register(new GroupGifSmsHandler());
        register(new GroupVideoSmsHandler());
        register(new GroupImageVoiceSmsHandler());
        register(new GroupOverLengthTextSmsHandler());
        register(new GroupTimeSmsHandler());
        register(new GroupVoiceSmsHandler2());
        register(new GroupImageTracelessSmsHandler());
        register(new GroupVideoTimedSmsHandler());
        register(new GroupEncryptedTextSmsHandler(1000));
        register(new GroupEncryptedTextSmsHandler(1001));
        register(new GroupCommandHandler());
        register(new GroupSettingSmsHandler());
        register(new GroupNoticeSmsHandler());
        register(new AssistantHandler());
        register(new FriendRefuseHandler());
        register(new ChatSessionEndHandler());
        register(new DelegatingMessageHandler());
        register(new NoticeHandler());
        register(new ChatroomInviteHandler());
        register(new EmptyMessageHandler());
    }

    private int work;

    private static void register(GroupCommandHandlerBase handler) {
        handlers.put(handler.getCommandType() + "_" + handler.getFileKind(), handler);
        if (!byCommandType.containsKey(handler.getCommandType())) {
            byCommandType.put(handler.getCommandType(), handler);
        }
    }

    /**
     * The handler of the message's type, or null when its short type has none.
     */
    public static GroupCommandHandlerBase forMessage(PNMessage msg) {
        GroupCommandHandlerBase handler = handlers.get(msg.getShortMessageType() + "_" + msg.getMediaType());
        return handler != null ? handler : byCommandType.get(msg.getShortMessageType());
    }

    /**
     * Reads the envelope of a message's JSON: media type, short type, sender name and "ap", the
     * channels it may arrive on (2 circle, 4 single chat; all when absent).
     */
    public static void parseMessage(PNMessage msg, String text) {
        try {
            JSONObject json = new JSONObject(text);
            msg.setMediaType(json.optInt("mt"));
            msg.setShortMessageType(json.optInt("st", msg.getShortMessageType()));
            msg.setSenderName(json.optString("sn"));
            msg.setApType(json.optInt("ap", -1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A received circle message, its content still the whole JSON.
     */
    public static PNMessage fromGroupSms(STRU_GROUP_SMS_INFO sms) {
        PNMessage msg = new PNMessage();
        msg.setGroupId(String.valueOf(sms._groupID));
        msg.setSmsId(sms._smsID);
        msg.setIntId(sms._senderID);
        msg.setTimeStamp(sms._sendDT);
        msg.setSmsType((short) 2);
        msg.setShortMessageType(sms._smsType);
        msg.setSmsJson(sms._smsContent);
        msg.setContent(sms._smsContent);
        parseMessage(msg, sms._smsContent);
        return msg;
    }

    /**
     * Downloads url to path unless the file is there. True while the download runs.
     */
    public static boolean downloadIfMissing(final GroupCommandHandlerBase h, String url, String path) {
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            return false;
        }
        file.delete();
        h.beginWork();
        AlbumService.createImageRequest(h.getClass().getSimpleName(), url, path, null, 0, 0, new HttpCallback() {

            @Override
            public void onResult(String key, int code, String value) {
                h.endWork();
            }
        });
        return true;
    }

    public abstract int getCommandType();

    public abstract int getFileKind();

    /**
     * Sets the content and the fields of this type from the message's JSON text. False drops the
     * message.
     */
    public boolean handle(PNMessage msg, String text) {
        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            return false;
        }
        return storeText(msg, text) && parseMessage(msg, json);
    }

    /**
     * The text "c" becomes the content; a message without one (a dynamic emoji, a location, a
     * visiting card) keeps its whole JSON as the content, as a circle message does.
     */
    public boolean storeText(PNMessage msg, String text) {
        try {
            JSONObject json = new JSONObject(text);
            msg.setContent(json.has("c") ? json.optString("c") : text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Reads the fields of this type (file names, paths, time) from the JSON.
     */
    public boolean parseMessage(PNMessage msg, JSONObject content) {
        return true;
    }

    public boolean filterMessage(PNMessage msg, ConversationItem item) {
        return false;
    }

    /**
     * True while the message cannot be stored yet; subclasses start fetching what it lacks.
     */
    public synchronized boolean fetchMissingFile(PNMessage msg) {
        return work > 0;
    }

    public synchronized void beginWork() {
        work++;
    }

    /**
     * The download or lookup is over: the waiting messages are taken up again.
     */
    public void endWork() {
        synchronized (this) {
            work--;
        }
        PushManager2.getInstance().startWorker();
    }

    /**
     * The conversation-list entry of a single-chat message; circle messages have none.
     */
    public boolean fillConversationItem(PNMessage msg, ConversationItem item) {
        if (msg.getSmsType() == 2) {
            return false;
        }
        item.setGroupId(msg.getGroupId());
        item.setContent(PNMessage.getTipContent(msg));
        item.setIntId(msg.getIntId());
        item.setSeqId(msg.getSeqId());
        item.setSmsId(msg.getSmsId());
        item.setSmsType(msg.getSmsType());
        item.setTimeStamp(msg.getTimeStamp());
        item.setState(msg.getState());
        item.setDirection(msg.getDirection());
        item.setTitle(PinyinUtils.isBlank(msg.getTitle()) ? msg.getSenderName() : msg.getTitle());
        return true;
    }
}
