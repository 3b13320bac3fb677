package cn.talnerex.phonewo.activity.message;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.adapter.BubbleMessageAdapter;
import cn.talnerex.phonewo.custom_view.input_box.MessageInputBox;
import cn.talnerex.phonewo.model.EndpointPair;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.UserConfigManager;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;
import cn.talnerex.phonewo.utils.HashUtils;
import cn.talnerex.phonewo.utils.KeyboardUtils;
import cn.talnerex.phonewo.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the one-to-one chat screens. The peer comes from KEY_USER_ID (user id, the messages'
 * int_id) and KEY_GROUP_ID (the conversation key, the messages' group_id). Messages are read from
 * TPNMessage into a bubble list; text, emoji and voice are sent through the push service, files
 * are stored first and uploaded, and the send results (2010 with this screen's task flag, 2045
 * naming this class) reload the list. The draft and send type are restored on open and the draft
 * is saved on close. Subclasses give each media type's file URL (getTextForKey) and folder
 * (getStringAt).
 */
public abstract class SingleMessageDetailBaseAct extends MessageDetailBaseAct {

    int userId;
    String groupId;
    UserDetail chatUser;
    UserConfig userConfig;
    /** Whether the peer's phone number is among the contacts; set by LoadContactTask. */
    boolean isInContacts;
    BubbleMessageAdapter adapter;
    /** Task flag of this screen's sends and uploads; their results come back with it. */
    final String sendCallback = getActivityName() + System.nanoTime();
    /** The messages a clear deletes (DeleteMessagesCallback). */
    final List<PNMessage> messages = new ArrayList<PNMessage>();
    /** False: a touch on the list is taken by ActivityTouchListener alone, so the list does not scroll. */
    boolean touchCloseOnTouch = true;
    /** Set by refreshMessages(true): the next loaded cursor scrolls the list to its end. */
    private boolean scrollOnLoad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getIntExtra("KEY_USER_ID", 0);
        groupId = getIntent().getStringExtra("KEY_GROUP_ID");
        chatUser = UserDetailManager.getInstance().getUserDetail(userId);
        // Not cached or stored yet: the id, and the name a post passes in KEY_USER_NAME.
        if (chatUser == null) {
            chatUser = new UserDetail();
            chatUser.setUserId(userId);
            chatUser.setName(getIntent().getStringExtra("KEY_USER_NAME"));
        }
        userConfig = UserConfigManager.getInstance().getConfig(userId);
        registerMessageIds(2002, 2007, 2010, 2041, 2045, 2054, 2063);
        adapter = new BubbleMessageAdapter(getActivityContext(), null);
        messageList.setAdapter(adapter);
        messageList.setOnTouchListener(new ActivityTouchListener(this));
        messageInputBox.setOnSoftPadShowListener(new ScrollToBottomListener(this));
        ThreadManager.getInstance().submit(new LoadContactTask(this, this));
        refreshMessages(true);
    }

    /**
     * Reloads the messages on a worker; the cursor comes back as what -2. scrollToEnd moves the
     * list to its newest row once it is shown. May be called from any thread.
     */
    final void refreshMessages(boolean scrollToEnd) {
        if (scrollToEnd) {
            scrollOnLoad = true;
        }
        ThreadManager.getInstance().submit(new LoadMessagesTask(this, getMessageHandler()));
    }

    /** Closes the emoji and function panels and, with hideKeyboard, the soft keyboard. */
    final void collapseInput(boolean hideKeyboard) {
        if (hideKeyboard) {
            KeyboardUtils.hideKeyboard(this);
        }
        messageInputBox.resetToDefault();
    }

    protected void onUserDetailLoaded(UserDetail userDetail) {
        chatUser = userDetail;
    }

    /** The chat background: the night one, or the peer's own or global one. */
    @Override
    protected void refreshContent() {
        if (SharedStorageManager.getInstance().getUserStorage().getBoolean("SDKEY_IS_NIGHT_MODE", false)) {
            new ShowNightBackgroundRunnable(this).run();
        } else {
            ThreadManager.getInstance().submit(new LoadBackgroundTask(this, backImage, userId));
        }
    }

    @Override
    protected void onInputBoxAttached(MessageInputBox messageInputBox) {
        ThreadManager.getInstance().submit(new LoadChatStateTask(this, this, userId));
    }

    @Override
    protected boolean handleMessage(Message msg) {
        Bundle data = msg.getData();
        switch (msg.what) {
            case -2: {
                Cursor cursor = (Cursor) msg.obj;
                if (cursor != null) {
                    adapter.changeCursor(cursor);
                    if (scrollOnLoad) {
                        scrollOnLoad = false;
                        messageList.setSelection(adapter.getCount());
                    }
                }
                return true;
            }
            case 2002: {
                UserDetail detail = (UserDetail) data.getSerializable("KEY_USER_DETAIL");
                if (data.getInt("KEY_RESULT", -1) == 0 && detail != null && detail.getUserId() == userId) {
                    onUserDetailLoaded(detail);
                }
                return true;
            }
            case 2010:
                if (sendCallback.equals(data.getString("KEY_TASK_FLAG"))) {
                    refreshMessages(true);
                }
                return true;
            case 2045:
                if (SingleMessageDetailBaseAct.class.equals(data.get("KEY_CLASS"))) {
                    refreshMessages(true);
                }
                return true;
            case 2041:
                // The bubble style was changed.
                adapter.applyBubbleStyle();
                return true;
            case 2054:
                // A traceless message was burnt.
                refreshMessages(false);
                return true;
            case 2007:
            case 2063: {
                // A message of this chat arrived or changed state.
                PNMessage message = (PNMessage) data.getSerializable("KEY_PN_MESSAGE");
                if (message != null && message.getSmsType() == 0 && message.getIntId() == userId) {
                    refreshMessages(msg.what == 2007);
                }
                return true;
            }
        }
        return super.handleMessage(msg);
    }

    @Override
    protected void onPause() {
        // What the peer sent so far has been seen here.
        ServiceClient.getInstance().loadTableInto("TMessageItem", new IntentUserIdCallback(this));
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The draft is read before the base class releases the input box.
        String draft = messageInputBox.getViewHolder().editText.getText().toString();
        ThreadManager.getInstance().submit(new InitMessageTask(this, draft, groupId));
        adapter.changeCursor(null);
        adapter.release();
        super.onDestroy();
    }

    private int getSendType() {
        return userConfig.getFromType() == 102 ? 0 : -1;
    }

    @Override
    public JSONObject getJsonAt(int mediaType) {
        JSONObject json = new JSONObject();
        try {
            json.put("mt", mediaType);
            json.put("st", messageInputBox.getSmsType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public PNMessage getMessageAt(int mediaType) {
        PNMessage message = new PNMessage();
        message.setDirection((short) 1);
        message.setMediaType(mediaType);
        message.setShortMessageType(messageInputBox == null ? 101 : messageInputBox.getSmsType());
        message.setIntId(userId);
        message.setGroupId(groupId);
        message.setTitle(chatUser.getName());
        message.setSmsType((short) 0);
        try {
            message.setSeqId(ServiceClient.getInstance().getDataService().nextSeqId());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        message.setTimeStamp(ServiceClient.getInstance().getServerTime() / 1000L);
        return message;
    }

    /** A new file name for a message of this media type. */
    @Override
    public String getTextResource(int mediaType) {
        return HashUtils.hash(mediaType + "_" + userId + "_" + System.currentTimeMillis());
    }

    @Override
    public void addTextMessage(String content, boolean normalMode, JSONObject json, PNMessage message) {
        if (!PinyinUtils.isBlank(content)) {
            try {
                json.put("c", content);
                // Traceless messages carry their 20 s display time.
                if (!normalMode) {
                    json.put("t", 20);
                }
                message.setContent(content);
                message.setSmsJson(json.toString());
                ServiceClient.getInstance().sendMessageToUser(sendCallback, chatUser, message, getSendType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMessage(EndpointPair endpointPair, JSONObject json, PNMessage message) {
        try {
            json.put("ep", endpointPair.getFirst());
            json.put("en", endpointPair.getSecond());
            message.setContent(endpointPair.toJson());
            message.setSmsJson(json.toString());
            ServiceClient.getInstance().sendMessageToUser(sendCallback, chatUser, message, getSendType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Over-length text: its first 140 characters go as the text, the whole is stored, then its file
     * is uploaded; the upload result sends it.
     */
    @Override
    public void addJsonMessage(JSONObject json, PNMessage message) {
        try {
            json.put("c", message.getContent());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadManager.getInstance().submit(new SaveAssistRunnable(this, message, json));
    }

    /** A picture: stored, then uploaded; the upload result sends it. */
    @Override
    public void addFlaggedMessage(boolean success, boolean normalMode, JSONObject json, PNMessage message) {
        if (!success) {
            showToastRes(StringRes2.fa_song_tu_pian_shi_b);
        } else {
            ThreadManager.getInstance().submit(new ResendMessageRunnable(this, true, normalMode, json, message));
        }
    }

    /**
     * A recorded voice message is stored; the recorder uploads the file and notifyStatus sends
     * it. A trashed recording is dropped.
     */
    @Override
    public void addFileMessage(String path, int duration, boolean trashed, boolean normalMode, JSONObject json, final PNMessage message) {
        if (!trashed) {
            // Milliseconds rounded to whole seconds.
            int time = (duration + 500) / 1000;
            try {
                json.put("t", time);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            message.setContent(String.valueOf(time));
            message.setTime(time);
            message.setAssist(json.toString());
            ServiceClient.getInstance().loadTableInto("TPNMessage", new Loadable() {
                @Override
                public void load(DatabaseTableAdapter result) {
                    if (((MessageDao) result).insertMessage(message)) {
                        refreshMessages(true);
                    }
                }

                @Override
                public void load() {}
            });
        }
    }

    /** The upload of the voice file at path ended; on success its reply goes out with it. */
    @Override
    public void notifyStatus(boolean success, String path, int duration, String reply) {
        ThreadManager.getInstance().submit(new SaveReplyRunnable(this, path, success, reply));
    }
}
