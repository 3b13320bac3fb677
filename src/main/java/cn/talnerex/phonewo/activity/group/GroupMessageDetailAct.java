/*
 * Group chat screen built on MessageDetailBaseAct. The group comes from a GroupInfo extra, or from
 * separate id and name extras when that is absent. setupInputBox sets groupId, groupName and
 * senderDetail, which the overrides building outgoing PNMessage objects and their JSON then use.
 * GroupMessageLoadTask loads messages off the UI thread and is given the message handler. In
 * handleMessage, a message with id 101 carrying a Cursor is swapped into BubbleMessageAdapter, and
 * the registered update ids trigger reloads. Text and endpoint messages go out through
 * ServiceClient.sendChatMessage with this instance's sessionKey; images, resends and saved
 * messages go through tasks submitted to ThreadManager.
 */
package cn.talnerex.phonewo.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.LinearLayout;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.message.MessageDetailBaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.adapter.BubbleMessageAdapter;
import cn.talnerex.phonewo.custom_view.bubble.TracelessTimerManager;
import cn.talnerex.phonewo.custom_view.input_box.EMsgExtraFunctions;
import cn.talnerex.phonewo.custom_view.input_box.MessageInputBox;
import cn.talnerex.phonewo.model.EndpointPair;
import cn.talnerex.phonewo.model.GroupInfo;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.utils.HashUtils;
import cn.talnerex.phonewo.utils.PinyinUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 讨论组聊天界面
 */
public class GroupMessageDetailAct extends MessageDetailBaseAct {

	protected BubbleMessageAdapter messageAdapter;
	private LayoutHolder titleBar;

	int groupId;
	Cursor cursor;
	/**
	 * Combines the activity name with System.nanoTime() at construction, so each instance passes
	 * its own key to sendChatMessage.
	 */
	String sessionKey = getActivityName() + String.valueOf(System.nanoTime());
	private String groupName = "";
	/**
	 * Supplies the sender name used by getJsonAt and getMessageAt.
	 */
	private UserDetail senderDetail;
	private GroupInfo groupInfo;
	public static void start(Activity ctx, int requestCode, GroupInfo groupInfo){
		Intent intent = new Intent(ctx, GroupMessageDetailAct.class);
		intent.putExtra("KEY_GROUP_INFO", groupInfo);
		ctx.startActivityForResult(intent, requestCode);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setupInputBox assigns groupId before setupSlidingMenu loads messages with it. initViews
		// creates the adapter with a null cursor, which stays empty until the first load is
		// swapped in.
		initRootViews();
		initViews();
		setupInputBox();

		setupSlidingMenu();
	}
	
	/**
	 * Each id is registered with its own call. Together these are the ids that handleMessage
	 * reacts to, besides 101 and whatever the default branch passes to super.
	 */
	private void initRootViews() {
		int[] ids = new int[] { 2124 };
		this.registerMessageIds(ids);

		int[] ids2 = new int[] { 2121 };
		this.registerMessageIds(ids2);

		int[] ids3 = new int[] { 2139 };
		this.registerMessageIds(ids3);

		int[] ids4 = new int[] { 2045 };
		registerMessageIds(ids4);

		int[] ids5 = new int[] { 2054 };
		registerMessageIds(ids5);
	}
	
	private void setupInputBox() {
		int userId = LoginUserManager.getInstance().getCurrentUser().getUserId();
		senderDetail = UserDetailManager.getInstance().getUserDetail(userId);
		
		// 获取GroupInfo
		groupInfo = (GroupInfo) getIntent().getSerializableExtra("KEY_GROUP_INFO");
		// Without KEY_GROUP_INFO, the id falls back to KEY_GROUP_ID (0 if missing). The name falls
		// back to KEY_NAME, which replaces the "" default and is null when that extra is absent.
		if (null == groupInfo) {
			groupId = getIntent().getIntExtra("KEY_GROUP_ID", 0);
			groupName = getIntent().getStringExtra("KEY_NAME");
		} else {
			groupId = groupInfo.getGroupId();
			groupName = groupInfo.getGroupName();
		}
	}
	
	

	private void initViews() {
		// The header is inflated against a throwaway LinearLayout with attachToRoot false, so its
		// layout params are resolved without attaching it. setHeaderView then installs it.
		View header = getLayoutInflater().inflate(LayoutIds.sys_header, new LinearLayout(getActivity()), false);
		this.setHeaderView(header);
		titleBar = this.getHeader();
		
		titleBar.button1.setOnClickListener(new GroupMessageCloseListener(this));
		titleBar.textView.setText(StringRes2.guang_bo);

		messageAdapter = new BubbleMessageAdapter(getActivityContext(), null);
		messageList.setAdapter(messageAdapter);
	}
	
	

	@Override
	public String getTextResource(int mediaType) {
		// Builds a string such as 2_15_<current millis> from the media type, group id and time,
		// and hashes it with HashUtils. The result therefore differs between calls made at
		// different milliseconds.
		StringBuffer buffer = new StringBuffer().append(mediaType).append('_').append(groupId).append('_').append(System.currentTimeMillis());
		return HashUtils.hash(buffer.toString());
	}
	
	final void setupSlidingMenu() {
		// Only triggers a load with refresh set to true.
		loadMessages(true);
	}
	
	final void loadMessages(boolean refresh) {
		int groupId = this.groupId;
		// The refresh flag goes to GroupMessageLoadTask along with the message handler, through
		// which its result comes back to this activity.
		ThreadManager.getInstance().submit(new GroupMessageLoadTask(this, getMessageHandler(), groupId, refresh));
	}
	
	@Override
	public JSONObject getJsonAt(int mediaType) {
		JSONObject json = new JSONObject();
		try {
			// ct is fixed at 1, mt is the media type, sn is the sender name and st is the input
			// box's SMS type. Any exception is printed, and the partly filled object is still
			// returned.
			json.put("ct", 1);
			json.put("mt", mediaType);
			json.put("sn", senderDetail.getName());// 发送者名称
			json.put("st", messageInputBox.getSmsType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	@Override
	public PNMessage getMessageAt(int mediaType) {
		PNMessage message = new PNMessage();
		// Outgoing group message: direction 1, SMS type 2, group id stored as a string and title
		// set to the group name. The short message type falls back to 101 when messageInputBox is
		// null.
		message.setDirection((short) 1);
		message.setMediaType(mediaType);
		message.setShortMessageType(messageInputBox == null ? 101 : messageInputBox.getSmsType());
		message.setSenderName(senderDetail.getName());
		message.setTitle(groupName);
		message.setGroupId(String.valueOf(groupId));
		
		message.setSmsType((short) 2);// 讨论组消息
		message.setUnReadCountState(1);

		try {
			// If the data service throws RemoteException, the seq id is left unset and the message
			// is still returned.
			message.setSeqId(ServiceClient.getInstance().getDataService().nextSeqId());
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		// Server time is converted from milliseconds to seconds.
		message.setTimeStamp(ServiceClient.getInstance().getServerTime() / 1000L);
		return message;
	}
	
	@Override
	public void addTextMessage(String content, boolean removeTime, JSONObject json, PNMessage message) {
		// Blank content is not sent. When removeTime is false, a t of 20 is added. A JSONException
		// skips the send without any notice.
		if (!PinyinUtils.isBlank(content)) {
			try {
				json.put("c", content);
				if (!removeTime)
					json.put("t", 20);

				message.setContent(content);
				message.setSmsJson(json.toString());
				ServiceClient.getInstance().sendChatMessage(sessionKey, message);
			} catch (JSONException jsone) {
			}
		}
	}

	@Override
	public void addFlaggedMessage(boolean success, boolean imageFlag, JSONObject json, PNMessage message) {
		if (!success) {
			showToastRes(StringRes2.fa_song_tu_pian_shi_b);
		} else {
			ThreadManager.getInstance().submit(new GroupMessageSendTask(this,imageFlag,json,message));
		}
	}
	
	@Override
	public void addFileMessage(String recordPath, int totalTime, boolean cancel, boolean removeTime, JSONObject json, PNMessage message) {
		if (!cancel) {
			// Rounds milliseconds to the nearest second: 1499 gives 1, 1500 gives 2.
			int time = (totalTime + 500) / 1000;
			try {
				json.put("t", time);
			} catch (JSONException jsone) {
				jsone.printStackTrace();
			}

			message.setContent(String.valueOf(time));
			message.setTime(time);
			message.setAssist(json.toString());
			// Runs GroupMessageExistsCheck over table TPNMessageGroup, starting from false. The
			// list is reloaded only when the check's resulting value is true.
			boolean flag = (Boolean) ServiceClient.getInstance().loadTable("TPNMessageGroup", new GroupMessageExistsCheck(this, Boolean.valueOf(false), message)).getCurrentValue();
			if (flag) {
				setupSlidingMenu();
			}
		}
	}
	
	@Override
	public void notifyStatus(boolean cancel, String msgId, int retryCount, String json) {
		// The message id, cancel flag and JSON go to GroupMessageResendTask. retryCount is not
		// passed on.
		ThreadManager.getInstance().submit(new GroupMessageResendTask(this,this,msgId,cancel,json));
	}
	
	@Override
	public void addJsonMessage(JSONObject json, PNMessage message) {
		ThreadManager.getInstance().submit(new GroupMessageSaveTask(this,this,message,json));
	}
	
	@Override
	public void addMessage(EndpointPair endpointPair, JSONObject json, PNMessage message) {
		try {
			// The endpoint pair's first and second values are stored under ep and en, and the
			// message content is the pair's JSON form.
			json.put("ep", endpointPair.getFirst());
			json.put("en", endpointPair.getSecond());
			message.setContent(endpointPair.toJson());
			message.setSmsJson(json.toString());
			ServiceClient.getInstance().sendChatMessage(sessionKey, message);
		} catch (JSONException jsone) {
		}
	}
	
	@Override
	protected void onInputBoxAttached(MessageInputBox inputBox) {
		inputBox.setSendType(true);
	}

	@Override
	protected void onInputBoxReady(MessageInputBox inputBox) {
		inputBox.addFunctions(EMsgExtraFunctions.PHOTO, 3, false);
		inputBox.addFunctions(EMsgExtraFunctions.ALBUM, 3, false);
	}

	@Override
	protected void refreshContent() {
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		// flag stays true for the ids handled here. Only the default branch returns the parent's
		// result.
		boolean flag = true;
		Bundle data = msg.getData();

		switch (msg.what) {
		case 101:
			handleCursorMessage(msg);
			break;

		case 2045:
			// Reloads only when KEY_CLASS names this activity class, so the same id aimed at
			// another screen is ignored.
			if (GroupMessageDetailAct.class.equals(data.get("KEY_CLASS")))
				loadMessages(false);
			break;

		case 2054:
			loadMessages(false);
			break;

		case 2121:
			// If the last visible row is the cursor's last row, the reload uses refresh true;
			// otherwise it uses false. For example, with 30 rows and last visible position 29,
			// refresh is true.
			if (null != cursor && messageList.getLastVisiblePosition() == cursor.getCount() - 1) {
				loadMessages(true);
			} else {
				loadMessages(false);
			}
			break;

		case 2124:
		case 2139:
			setupSlidingMenu();
			break;

		default:
			flag = super.handleMessage(msg);
			break;
		}

		return flag;
	}
	
	private void handleCursorMessage(Message msg) {
		Cursor tmp = (Cursor) msg.obj;
		// A null cursor, or a missing adapter or list, is ignored. After the swap, a scroll task
		// is posted only when arg1 is greater than 0, so it runs on a later pass of the handler.
		if (null != tmp && null != messageAdapter && null != messageList) {
			messageAdapter.swapCursor(tmp);
			boolean scrollEnd = msg.arg1 > 0;
			if (scrollEnd) {
				this.getMessageHandler().post(new GroupMessageScrollTask(this,tmp));
			}
		}
	}
	
	@Override
	public String getTextForKey(String uuid, int mediaType) {
		return AlbumService.buildGroupFileUploadUrl(String.valueOf(groupId), mediaType);
	}
	
	@Override
	public String getStringAt(int mediaType) {
		// Media type 1 maps to the group voice folder, 2 to the image folder and 8 to the text
		// folder. Any other type gets the general group folder.
		if (mediaType == 1) {
			return SdCardManager.getUserDirPath(SdCardManager.UserDir.GROUP_SMS_VOICE);
		} else if (mediaType == 2) {
			return SdCardManager.getUserDirPath(SdCardManager.UserDir.GROUP_SMS_IMAGE);
		} else if (mediaType == 8) {
			return SdCardManager.getUserDirPath(SdCardManager.UserDir.GROUP_SMS_TEXT);
		}
		return SdCardManager.getUserDirPath(SdCardManager.UserDir.GROUP);
	}
	
	@Override
	protected void onDestroy() {
		// After the parent's teardown, this stops the TracelessTimerManager timer and runs
		// GroupMessageClearCallback over table TPNMessageGroup.
		super.onDestroy();
		TracelessTimerManager.getInstance().stop(false);
		ServiceClient.getInstance().loadTableInto("TPNMessageGroup", new GroupMessageClearCallback(this));
	}
}
