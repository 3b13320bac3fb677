/*
 * Runs the one-to-one chat screen for a single user, on top of the shared message-detail base with
 * its sliding side menu, header bar and input box. Static start methods build the intent from a
 * user id, label, assist text or a posted item. onCreate registers the message ids this screen
 * reacts to, then reads the intent and builds the header, and handleMessage dispatches task
 * results and broadcasts such as friend requests, friend add/delete results, honey checks before a
 * voice call and close requests. The static lastUserId lets start reuse an open screen for the
 * same user. getJsonAt adds extra fields to outgoing JSON for conversations whose from type is
 * 102.
 */
package cn.talnerex.phonewo.activity.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.activity.other.MyUserDeatilAct;
import cn.talnerex.phonewo.activity.other.UserDetailFlagListener;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.custom_view.input_box.EMsgExtraFunctions;
import cn.talnerex.phonewo.custom_view.input_box.ExtraFunctionClickListener2;
import cn.talnerex.phonewo.custom_view.input_box.MessageInputBox;
import cn.talnerex.phonewo.custom_view.input_box.VisibilityChangeListener;
import cn.talnerex.phonewo.custom_view.slidingmenu.SlidingMenu;
import cn.talnerex.phonewo.model.CallInfo;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.model.HoneyTask;
import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.model.UserHoney;
import cn.talnerex.phonewo.service.ActivityStack;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.ImageHelper;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.SdCardManager.UserDir;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.UserConfigManager;
import cn.talnerex.phonewo.service.UserNameHelper;
import cn.talnerex.phonewo.utils.CallStateUtils;
import cn.talnerex.phonewo.utils.Logger;
import cn.talnerex.phonewo.utils.PinyinUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleMessageDetailAct extends SingleMessageDetailBaseAct implements
		UserDetailFlagListener, VisibilityChangeListener, ExtraFunctionClickListener2 {
	
	/**
	 * Id of the user whose screen was most recently started; start compares against it to decide
	 * whether to bring back the existing screen instead of launching another.
	 */
	private static int lastUserId;
	
	private ImageButton addButton;
	private ImageButton cancelButton;
	
	private TextView topAddTip;
	private TextView bottomAddTip;
	RelativeLayout addFriendLayout;
	

	private Bitmap headerBitmap;
	
	private RelativeLayout voiceCallRequest;
	private ImageButton voiceRefuseButton;
	private ImageButton voiceAcceptButton;
	private TextView voiceCallName;
	
	private LinearLayout voiceCallTimeLayout;
	private TextView callTimeText;
	private TextView callTipText;
	
	CallInfo callInfo;
	private PopupWindow popupWindow;
	private LayoutHolder headerHolder;
	
	MyUserDeatilAct menuDetail;
	/**
	 * Static, so one value is shared by every instance; loadUserFromIntent takes it from the user
	 * config and the third menu flag toggles it.
	 */
	public static boolean showSendState = false;
	
	HoneyPosted honeyPosted;
	/**
	 * Set by handleMessage case 2 when arg1 is 1 and cleared by the next getJsonAt call, so the
	 * post's content is attached to one outgoing message at most.
	 */
	private boolean sendContentPending = false;
	
	/**
	 * Case 2090 acts on the received honey value only while this is true, and clears it so one
	 * reply is used once.
	 */
	private boolean awaitingHoney = false;
	/**
	 * Set when a task result reports task id 1000800 with result 0.
	 */
	private boolean honeyTaskDone = false;
	long lastCallClickTime = 0L;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initMenu(savedInstanceState);
		registerMessageIds(new int[]{2097, 2090, 2092, 4});
		registerMessageIds(new int[]{2081});
		registerMessageIds(new int[]{2093});
		// Must run before initHeaderViews, which reads the config's from type that this step may
		// overwrite from the intent's KEY_TYPE.
		loadUserFromIntent();
		initHeaderViews();
		messageInputBox.setOnFunctionItemClickListener(this);
	}
	
	private void initMenu(Bundle savedInstanceState) {
		FrameLayout menuFrame = new FrameLayout(this);
        menuFrame.setId(ViewIds.menu_frame);
        setBehindContentView(menuFrame);
        
        // On first creation the menu fragment is attached by a task posted 800 ms later; after
        // recreation the fragment manager has restored it, so it is found by the frame id.
        if (savedInstanceState == null) {
			getMessageHandler().postDelayed(new MenuFrameTask(this), 800L);
		} else {
			menuDetail = (MyUserDeatilAct) getSupportFragmentManager().findFragmentById(ViewIds.menu_frame);
		}
        SlidingMenu sm = getSlidingMenu();
        sm.setOnClosedListener(menuDetail);
        sm.setMode(1);
        // Menu width is 0.8333333 of the screen width, rounded by adding 0.5 before the int cast:
        // 1080 px gives 899.99996 + 0.5 → 900.
        sm.setBehindWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.8333333F + 0.5F));
	}

	@Override
	public void onPanelToggle(boolean isPrivateOn) {
		if (menuDetail != null)
			menuDetail.setPrivateModeChecked(isPrivateOn);
	}

	@Override
	public void onFirstFlagChanged(boolean isChecked) {
		getSlidingMenu().setSlidingEnabled(isChecked);
	}

	@Override
	public void onSecondFlagChanged(boolean isChecked) {
		// A checked second flag turns SMS mode off, so the value is inverted.
		messageInputBox.setSmsMode(!isChecked, true);
	}

	@Override
	public void onThirdFlagChanged(boolean isChecked) {
		//发送状态显示
		showSendState = isChecked;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onInputBoxReady(MessageInputBox box) {
		// CALL gets true as its last argument until the first call click stores false under the
		// same key; onClick then also hides the icon views of both CALL holders.
		if (SharedStorageManager.getInstance().getUserStorage().getBoolean(
				"SDKEY_FIRST_VOICE_CALL", true))
			box.addFunctions(EMsgExtraFunctions.CALL, 3, true);
		else
			box.addFunctions(EMsgExtraFunctions.CALL, 3, false);
		box.addFunctions(EMsgExtraFunctions.PHOTO, 3, false);
		box.addFunctions(EMsgExtraFunctions.ALBUM, 3, false);
		box.setOnPrivateModeChangeListener(this);
	}

	public static void start(Context context, int uid) {
		start(context, uid, String.valueOf(uid), "");
	}

	public static void start(Context context, int uid, String label) {
		start(context, uid, String.valueOf(uid), label);
	}
	
	/**
	 * A uid of 0 starts nothing. With a new uid, or the same uid when finishActivitiesAbove
	 * returns false, a fresh screen is launched; when it returns true the existing screen is
	 * reused and no intent is sent.
	 */
	public static void start(Context context, int uid, String label, String assist) {
		if (uid != 0) {
			if (uid != lastUserId || !ActivityStack.getInstance().finishActivitiesAbove(SingleMessageDetailAct.class)) {
				lastUserId = uid;
				Intent intent = new Intent(context, SingleMessageDetailAct.class);
				intent.putExtra("KEY_USER_ID", uid);
				intent.putExtra("KEY_GROUP_ID", label);
				intent.putExtra("KEY_ASSIST", assist);
				context.startActivity(intent);
			}
		}

	}
	

	/**
	 * The && binds tighter than ||, so this returns when the post has no user, or when it is for
	 * the last opened user and the existing screen could be brought back to the top. A null post
	 * starts nothing.
	 */
	public static void start(Activity activity, int requestCode, HoneyPosted post) {
		if (post != null) {
			if (post.getUserID() == 0 || post.getUserID() == lastUserId
					&& ActivityStack.getInstance().finishActivitiesAbove(SingleMessageDetailAct.class))
				return;
			lastUserId = post.getUserID();
		} else
			return;
		Intent intent = new Intent(activity, SingleMessageDetailAct.class);
		intent.putExtra("KEY_USER_ID", post.getUserID());
		intent.putExtra("KEY_GROUP_ID", String.valueOf(post.getUserID()));
		// Type 102 is stored as the config's from type by loadUserFromIntent; initHeaderViews and
		// getJsonAt check it.
		intent.putExtra("KEY_TYPE", 102);
		intent.putExtra("KEY_EXTRA_DATA", post);
		intent.putExtra("KEY_USER_NAME", post.getUserName());
		activity.startActivityForResult(intent, requestCode);
	}

	private void loadUserFromIntent(){
        int userId = getIntent().getIntExtra("KEY_USER_ID", 0);
        if (userId != 0) {
        	userConfig = UserConfigManager.getInstance().getConfig(userId);
        	
        	showSendState = userConfig.isShowSendState();
        	
        	int fromType = getIntent().getIntExtra("KEY_TYPE", -1);
        	// -1 means the intent carried no type; only a type different from the stored one is
        	// saved, and only then is the sync task submitted.
        	if (fromType != -1 && userConfig.getFromType() != fromType) {
        		userConfig.setFromType(fromType);
        		ThreadManager.getInstance().submit(new ContactSyncRunnable(this));
        	}
        	honeyPosted = (HoneyPosted) getIntent().getSerializableExtra("KEY_EXTRA_DATA");
        	// A post disables input until handleMessage case 2 re-enables it, and the pending flag
        	// starts false so no content is attached before then.
        	if (honeyPosted != null) {
        		sendContentPending = false;
        		messageInputBox.setInputable(false);
            	ThreadManager.getInstance().submit(new PNMessageSendTask(this, getMessageHandler(), userId));
        	} else if (userConfig.getFriendsState() != 0) {
        	}
	        String assist = getIntent().getStringExtra("KEY_ASSIST");
	        if (!PinyinUtils.isBlank(assist)) {
	        	// Posted to the edit text so the text is set later on the UI thread rather than in
	        	// the middle of onCreate.
	        	messageInputBox.getViewHolder().editText.post(new SetInputTextRunnable(this, assist));
	        }
        }
    }
	
	private void initHeaderViews() {
		
		View headerView = null;
        // User 10000 gets the system header, so the friend and voice-call views stay unset and the
        // message ids below are not registered for it.
        if (userId == 10000) {
			headerView = View.inflate(getActivityContext(), LayoutIds.sys_header, null);
		} else {
			// Conversations from type 102 start with private mode off.
			if (userConfig.getFromType() == 102) {
				messageInputBox.setPrivateMode(false);
			}
			
			headerView = createHeaderView();
			registerMessageIds(new int[]{2015, 2018, 2065, 2086, 2006, 2089});
		}
        setHeaderView(headerView);
        
        setupHeaderActions();
	}

	private View createHeaderView() {
		View headerView = View.inflate(getActivityContext(), LayoutIds.view_msg_detail_header, null);

        addButton = (ImageButton)headerView.findViewById(ViewIds.btn_add);
        cancelButton = (ImageButton)headerView.findViewById(ViewIds.btn_cancel);
        topAddTip = (TextView)headerView.findViewById(ViewIds.top_add_tip);
        bottomAddTip = (TextView)headerView.findViewById(ViewIds.bottom_add_tip);
        addFriendLayout = (RelativeLayout)headerView.findViewById(ViewIds.msg_request_add_friend_rl);
        
        voiceCallRequest = (RelativeLayout)headerView.findViewById(ViewIds.msg_voice_call_request);
        voiceCallName = (TextView)headerView.findViewById(ViewIds.voicecall_name);
        voiceRefuseButton = (ImageButton)headerView.findViewById(ViewIds.voicecall_refuse_btn);
        voiceAcceptButton = (ImageButton)headerView.findViewById(ViewIds.voicecall_accept_btn);
        
        //隐藏对方打电话给我的选项
        voiceCallRequest.setVisibility(View.GONE);
        UserNameHelper.bindUserName(userId, voiceCallName, chatUser.getName());
        
        voiceCallTimeLayout = (LinearLayout)headerView.findViewById(ViewIds.msg_voice_call_time_rl);
        
        // The call-time view is inflated separately, filled to the container's size and kept
        // hidden with its container until needed.
        View callTimeView = View.inflate(getActivityContext(), LayoutIds.view_tiltle_voice_call, null);
        callTimeText = (TextView)callTimeView.findViewById(ViewIds.time);
        callTipText = (TextView)callTimeView.findViewById(ViewIds.tip);
        callTimeView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        		RelativeLayout.LayoutParams.MATCH_PARENT));
        voiceCallTimeLayout.addView(callTimeView);
        voiceCallTimeLayout.setVisibility(View.GONE);

        voiceCallTimeLayout.setOnClickListener(new VoiceChatClickListener(this));
        addButton.setOnClickListener(new AddFriendClickListener(this));
        voiceAcceptButton.setOnClickListener(new VoiceCallClickListener(this));
        voiceRefuseButton.setOnClickListener(new StopPlaybackClickListener(this));
        // Only submits the task when the add button is visible; see loadUnreadCount.
        loadUnreadCount(userId);
		return headerView;
	}
	

	@Override
	protected void onUserDetailLoaded(UserDetail userDetail) {
		super.onUserDetailLoaded(userDetail);
		// headerHolder is set in setupHeaderActions; the check skips the name binding if the
		// detail arrives before it.
		if (userDetail != null && headerHolder != null)
			UserNameHelper.bindUserName(userId, headerHolder.textView, userDetail.getName());
	}

	private void setupHeaderActions() {
		headerHolder = getHeader();
		
        UserNameHelper.bindUserName(userId, headerHolder.textView, chatUser.getName());
        headerHolder.imageView2.setVisibility(View.VISIBLE);
        headerHolder.imageView2.setImageResource(DrawableResources.ic_menu_selector);
        headerHolder.imageView2.setOnClickListener(new AvatarClickListener(this));
	}
	
	/**
	 * Returning true stops here; every path that leaves handled false passes the message on to the
	 * base class.
	 */
	@Override
	protected boolean handleMessage(Message msg) {
		boolean handled = false;
		Bundle data = msg.getData();
		switch (msg.what) {
		case 1:
		{
			int state = msg.arg1;
			// The request prompt shows only when the refuse flag isn't 1 and the friend state is
			// non-zero; state 0 shows the accept prompt and closes any popup, other states hide
			// it. If the conditions fail, the layout is hidden and the message is consumed without
			// reaching the base class.
			if (userConfig.getIsRefuseFriendRq() != 1 && userConfig.getFriendsState() != 0) {
				if (state == 0) {
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					addFriendLayout.setVisibility(View.VISIBLE);
					topAddTip.setText(getString(StringRes2.qing_qiu_tian_jia_nwtdhy));
					bottomAddTip.setText(StringRes2.shi_fou_jieshou_ta_de_tian_jia_qing_qiu);

					addButton.setBackgroundResource(DrawableResources.btn_agree_friend_request);
					cancelButton.setOnClickListener(new DeleteFriendClickListener(this));
				} else {
					addFriendLayout.setVisibility(View.GONE);
				}
				break;
			}
			addFriendLayout.setVisibility(View.GONE);
			return true;
		}
		case 2:
			// arg1 of 1 makes the next outgoing JSON carry the post's content through getJsonAt.
			sendContentPending = msg.arg1 == 1;
			messageInputBox.setInputable(true);
			handled = true;
			break;
		case 4:
		{
			String text = (String) msg.obj;
			if (!PinyinUtils.isBlank(text)) {
				messageInputBox.getViewHolder().editText.post(new SetInputTextRunnable(this, text));
			}
			break;
		}
		case 2006:
			handleDeleteFriendResult(msg.getData());
			return true;
		case 2015:
			handled = handleAddFriendResult(msg.getData());
			break;
		case 2018:
			// Counts as handled only when a count task was actually submitted.
			handled = loadUnreadCount(userId);
			break;
		case 2065:
			addFriendLayout.setVisibility(View.GONE);
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		case 2081:
			if (msg.getData().getInt("KEY_USER_ID", 0) == userId) {
				// Re-binds the name already shown so the name helper can apply this user's updated
				// name.
				UserNameHelper.bindUserName(userId, headerHolder.textView, headerHolder.textView.getText().toString());
			}
			handled = true;
			break;
		case 2089:
			// Only messages for the logged-in user are checked; a missing task or zero honey
			// returns false without calling the base class, and everything else returns true.
			if (data.getInt("KEY_USER_ID") == LoginUserManager.getInstance().getCurrentUser().getUserId()) {
				HoneyTask task = (HoneyTask) data.getSerializable("KEY_HONEYTASK");
				if (task != null && task.getHoney() != 0) {
					showLoadingDialogText(PromptDialog.iconGainGold, getString(StringRes2.jia_feng_mi_zhi, task.getHoney()));
				} else 
					return false;
			}
			return true;
		case 2090:
			dismissLoadingState();
			if (data.getInt("KEY_USER_ID") == LoginUserManager.getInstance().getCurrentUser().getUserId()) {
				if (awaitingHoney) {
					awaitingHoney = false;
					UserHoney uh = (UserHoney) data.getSerializable("KEY_USERHONEY");
					if (uh != null) {
						Logger.log("SingleMessageDetailAct", "\u6536\u5230\u8702\u871c\u503c\u4e3a\u591a\u5c11" + uh.getHoney());
						// 50 is the threshold: honey 49 shows the warning, 50 starts the voice
						// chat in mode 0.
						if (uh.getHoney() >= 50) {
							VoiceChatAct.start(getActivityContext(), 0, userId);
						} else {
							showLoadingDialogNow(PromptDialog.iconWarning, StringRes2.dang_qian_feng_mi_zhi_bz);
						}
					} else {
						showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.huo_qu_feng_mi_shi_bai);
					}
				}
			}
			break;
		case 2092:
			if (data.getInt("KEY_TASK_ID", 0) == 1000800 && data.getInt("KEY_RESULT", -1) == 0) {
				honeyTaskDone = true;
			}
			break;
		case 2093:
			// A close request matches when obj is this class and arg1 is this user; it is consumed
			// either way.
			if (SingleMessageDetailAct.class.equals(msg.obj) && userId == msg.arg1) {
				finish();
				handled = true;
			} else
				handled = true;
			break;
		case 2097:
			msg.getData().getInt("KEY_USER_ID");
			break;
		default:
			break;
		}
		if (!handled)
			return super.handleMessage(msg);
		else
			return true;
	}
	
	/**
	 * Results 0 and 1040003 both count as success; friend type 0 means the request was sent, any
	 * other type means the friend was added. Results for another user return false so the base
	 * class gets them.
	 */
	private boolean handleAddFriendResult(Bundle data) {
		boolean handled = false;
        int result = data.getInt("KEY_RESULT", -1);

        int state = data.getInt("KEY_FRIEND_TYPE");
        
        if (chatUser.getUserId() == data.getInt("KEY_USER_ID")) {
        	if (result != 0 && result != 1040003) {
        		showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.tian_jia_shi_bai);
        	} else  {
        		if (state == 0) {
        			showLoadingDialogNow(PromptDialog.iconOk, StringRes2.hao_you_qing_qiu_yi_fa_cong);
        		} else {
        			showLoadingDialogNow(PromptDialog.iconOk, StringRes2.tian_jia_cheng_gong);
        		}
        	}
    		
        	return true;
        }
        return handled;
	}
	
	/**
	 * Submits the count task only while the add button exists and is visible, and returns whether
	 * it did.
	 */
	private boolean loadUnreadCount(int userId) {
		if (addButton != null && addButton.getVisibility() == View.VISIBLE) {
			ThreadManager.getInstance().submit(new UnreadCountTask(this, getMessageHandler(), userId));
			return true;
		}
		return false;
	}
	
	@Override
	public JSONObject getJsonAt(int messageId) {
		JSONObject ret = super.getJsonAt(messageId);
		if (userConfig.getFromType() == 102) {
			try {
				ret.put("ns", 1);
				ret.put("ft", 102);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (sendContentPending) {
				sendContentPending = false;
				try {
					String content = honeyPosted.getContent();
					if (!PinyinUtils.isBlank(content)) {
						ret.put("nc", content);
						ret.put("ns", 0);
						ret.put("tid", honeyPosted.getThreadID());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 2:
			// A RESULT_OK from request code 2 also closes this screen.
			if (resultCode == Activity.RESULT_OK) finish();
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		if (headerBitmap != null) headerBitmap.recycle();
		super.onDestroy();
	}

	private void handleDeleteFriendResult(Bundle data) {
        int to  = data.getInt("KEY_USER_ID", 0);
        int result = data.getInt("KEY_RESULT", -1);
        
        // Only a successful deletion of this chat's user closes the screen.
        if (to == userId) {
        	if (result == 0) {
        		finish();
        	}
        }
        
	}

	@Override
	public boolean onClick(EMsgExtraFunctions functionId, View container) {
		boolean handled = true;
		switch (functionId) {
		case CALL:
		{
			// With no data service or network type -1 a toast is shown. During a call, only a call
			// in state 2 with this same user reopens the voice chat in mode 1; otherwise the user
			// is told they are busy. Outside a call the friend state of 0 is passed as a flag to
			// start a voice chat or call. A RemoteException is printed and the click still counts
			// as handled.
			try {
				if (ServiceClient.getInstance().getDataService() == null
						|| ServiceClient.getInstance().getDataService().getNetworkType() == -1) {
					showToastRes(StringRes2.dang_qian_wang_luo_bu_ky);
				} else {
					if (ServiceClient.getInstance().getDataService() != null
							&& CallStateUtils.isInCall()) {
						if (callInfo != null && callInfo.getState() == 2 
								&& callInfo.getUserId() == userId) {
							VoiceChatAct.start(this, 1, userId);
						} else {
							Toast.makeText(getActivityContext(), StringRes2.ni_zheng_zai_yu_liao_bu_yxly, Toast.LENGTH_SHORT).show();
						}
					} else {
						ImageHelper.startVoiceOrCall(getActivityContext(), userConfig.getFriendsState() == 0,
								isInContacts, userId, chatUser);
						
						if (SharedStorageManager.getInstance().getUserStorage()
								.getBoolean("SDKEY_FIRST_VOICE_CALL", true)) {
							SharedStorageManager.getInstance().getUserStorage().put("SDKEY_FIRST_VOICE_CALL", Boolean.valueOf(false));
							messageInputBox.getFunctionHolder(functionId, true).iconView.setVisibility(View.GONE);
							messageInputBox.getFunctionHolder(functionId, false).iconView.setVisibility(View.GONE);
						}
					}
				}

			} catch (RemoteException e) {
				e.printStackTrace();
			}
			break;
		}
		// PHOTO, ALBUM and unknown items return false, reporting them as not handled here.
		case PHOTO:
			handled = false;
			break;
		case ALBUM:
			handled = false;
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}

	@Override
	public String getTextForKey(String userId, int userIdentity) {
		// Builds the album file URL for the given id and identity.
		return AlbumService.buildFileShowUrl(userId, userIdentity);
	}

	@Override
	public String getStringAt(int type) {
		String path = null;
		if (type == 1)
			path = SdCardManager.getUserDirPath(UserDir.SMS_VOICE);
		else if (type == 2)
			path = SdCardManager.getUserDirPath(UserDir.SMS_IMAGE);
		else if (type == 8)
			path = SdCardManager.getUserDirPath(UserDir.SMS_TEXT);
		else
			path = SdCardManager.getUserDirPath(UserDir.SMS);
		return path;
	}
}
