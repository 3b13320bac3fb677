/*
 * Shows an incoming voice-chat invite over the lock screen and closes it on an accept result, a
 * decline, the back key, a timeout or message 2098. startInvite launches it unless a call is in
 * progress or another invite is showing, which the static active flag tracks. onCreate reads the
 * extras, wires the views and listeners, starts a one-second Timer whose task counts
 * countdownSeconds down, and tells the data service the invite is shown. Each exit shown here goes
 * through leaveInvite, which stops the timer, tells the data service the invite closed, clears
 * active and finishes with a slide animation.
 */
package cn.talnerex.phonewo.activity.chatroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.AnimRes;
import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.UserNameHelper;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask.DefaultAvatar;
import cn.talnerex.phonewo.utils.CallStateUtils;

import java.util.Timer;

public class ChatroomInviteAct extends BaseAct {
	
	/**
	 * Static so startInvite can read it without an instance; it is true from onCreate until
	 * leaveInvite, and while it is true further invites are dropped rather than queued.
	 */
	private static boolean active = false;
	private TextView groupNameView;
	private ImageView avatarBgView;
	private SimpleAsyncImageView avatarView;
	private TextView userNameView;
	private ImageButton refuseButton, acceptButton;
	
	/**
	 * chatroomId, groupId and groupName are package-private so InviteAcceptClickListener can read
	 * them when it binds the chatroom.
	 */
	int chatroomId;
	private int userId;
	int groupId;
	String groupName;
	private Timer countdownTimer;
	private InviteCountdownTask countdownTask;
	/**
	 * InviteCountdownTask decrements this once per tick and closes the invite on the first tick
	 * after it reaches 0. Starting from 60, the invite closes about 61 seconds after the timer
	 * starts.
	 */
	int countdownSeconds = 60;
	
	// 供同包的监听器关闭邀请界面
	static void closeInvite(ChatroomInviteAct act, boolean toTop) {
		// Lets the button listeners and the countdown task, which cannot call the private
		// leaveInvite, close the invite.
		act.leaveInvite(toTop);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |// 点亮屏幕  
	            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |// 持续点亮屏幕  
	            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | //解锁  
	            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED); // 锁屏时也显示
		
		setContentView(LayoutIds.activity_chatroom_invite);
		active = true;
		// The extras come from startInvite, and starting this screen without them makes the reads
		// below fail. These fields must be set before initViews2, which shows groupName and loads
		// the avatar for userId.
		Bundle data = getIntent().getExtras();
		userId = data.getInt("KEY_USER_ID");
		chatroomId = data.getInt("KEY_CHATROOM_ID");
		groupId = data.getInt("KEY_GROUP_ID");
		groupName = data.getString("KEY_GROUP_NAME");
		
		initViews2();
		initRootViews();
		initViews();
		registerMessageIds(new int[]{2126, 2127, 2098});
		overridePendingTransition(AnimRes.slide_in_from_top, 0);
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		boolean processed = true;
		switch (msg.what) {
		case 2126:
			// Result 0 does nothing, so the screen stays open. Result 1100000 and any other code
			// show a toast and close the invite downward.
			switch (msg.getData().getInt("KEY_RESULT")) {
			case 0:
				break;
			case 1100000:
				dismissLoadingState();
				showToastRes(StringRes2.dang_qian_yu_yin_hui_hygb);
				leaveInvite(false);
				break;
			default:
				showToastRes(StringRes2.jia_ru_shi_bai);
				leaveInvite(false);
				break;
			}
			break;
		case 2127:
			switch (msg.getData().getInt("KEY_RESULT")) {
			// Only result 0 opens the hall, and the invite then slides out to the top. Codes 18,
			// 21 and any other code each show their toast and slide out to the bottom.
			case 0:
				ChatroomHallAct.start(ChatroomInviteAct.this, false);
				leaveInvite(true);
				break;
			case 18:
				showToastRes(StringRes2.gai_yu_yin_hui_hua_ym);
				leaveInvite(false);
				break;
			case 21:
				showToastRes(StringRes2.ni_yi_bei_ti_chu_fj);
				leaveInvite(false);
				break;
			
			default:
				showToastRes(StringRes2.jia_ru_shi_bai);
				leaveInvite(false);
				break;
			}
			break;
		case 2098: 
			// Closes the invite but still reports the message as not processed.
			leaveInvite(false);
			processed = false;
			break;
		default: 
			processed = false;
			break;
		}
		return processed;
	}
	
	 
	@Override
	protected int getBackgroundResId() {
		return DrawableResources.bg_chatroom_invite;
	}

	// 初始化组件
	private void initViews2() {
		
		groupNameView = (TextView) findViewById(ViewIds.chatroom_inivte_group_name);
		avatarView = (SimpleAsyncImageView) findViewById(ViewIds.chatroom_inivte_avatar);
		avatarBgView = (ImageView) findViewById(ViewIds.chatroom_inivte_avatar_bg);
		userNameView = (TextView) findViewById(ViewIds.chattroom_inivte_user_name);
		refuseButton = (ImageButton) findViewById(ViewIds.chatroom_invite_refuse_btn);
		acceptButton = (ImageButton) findViewById(ViewIds.chatroom_invite_accept_btn);
		
		AnimationSet anim =  (AnimationSet) AnimationUtils.loadAnimation(this, AnimRes.scale_call_avatar_bg);
		// setAnimation only attaches the scaling ring; it starts when the view is next drawn.
		avatarBgView.setAnimation(anim);
		groupNameView.setText(groupName);
		avatarView.setImageLoadTask(new AvatarLoadTask(
				userId, AvatarLoadTask.getDefaultAvatarRes(userId, DefaultAvatar.LARGE), 2.1474836E9F));
		UserNameHelper.bindUserName(userId, userNameView, "");
		// Both listeners hold this activity and route clicks back into it.
		refuseButton.setOnClickListener(new InviteDeclineClickListener(this));
		acceptButton.setOnClickListener(new InviteAcceptClickListener(this));
	}
	
	// 开始倒计时
	public void initRootViews() {
		countdownTimer = new Timer();
		countdownTask = new InviteCountdownTask(this);
		// The first tick comes after one second, then one tick follows each second.
		countdownTimer.schedule(countdownTask, DateUtils.SECOND_IN_MILLIS, DateUtils.SECOND_IN_MILLIS);
	}
	
	// 停止倒计时
	private void stopCountdown() {
		// Nulling both fields makes a second call do nothing, and lets onDestroy see that the
		// invite was already left.
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}
	
	// 离开邀请
	private void leaveInvite(boolean toTop) {
		dismissLoadingState();
		stopCountdown();
		// A RemoteException only prints the stack trace; the screen still closes.
		try {
			ServiceClient.getInstance().getDataService().onInviteClose();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		active = false;
		finish();
		// overridePendingTransition must follow finish to replace the default exit animation.
		if (toTop) {
			overridePendingTransition(0, AnimRes.slide_out_to_top);
		} else {
			overridePendingTransition(0, AnimRes.slide_out_to_bottom);
		}
	}
	
	public void initViews() {
		try {
			// Tells the data service that the invite is on screen; leaveInvite pairs this with
			// onInviteClose. A RemoteException is only printed.
			ServiceClient.getInstance().getDataService().onInviteShow();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the invite with the downward slide before the key is passed on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			leaveInvite(false);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		// A screen destroyed without leaveInvite, e.g. re-created, still ends its invite here, so
		// its timer cannot close a later screen and the ring stops.
		if (countdownTimer != null) {
			leaveInvite(false);
		}
		super.onDestroy();
	}
	
	@Override
	protected boolean hasTouchClose() {
		return false;
	}
	
	
	public static void startInvite(int userId, int chatroomId, int groupId, String groupName) {
		// A second invite that arrives while one is showing, or during a call, is dropped.
		if (CallStateUtils.isInCall() || active) {
			return;
		}
		Context context = PNApplication.getAppContext();
		Intent intent = new Intent();
		intent.setClass(context, ChatroomInviteAct.class);
		// The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
		// from it. CLEAR_TOP clears any activities above an existing instance in that task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("KEY_USER_ID", userId);
		intent.putExtra("KEY_CHATROOM_ID", chatroomId);
		intent.putExtra("KEY_GROUP_ID", groupId);
		intent.putExtra("KEY_GROUP_NAME", groupName);
		context.startActivity(intent);
	}
	
	
	
	
}
