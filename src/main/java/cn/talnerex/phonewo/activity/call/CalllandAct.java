/*
 * Shows the screen for a call placed through CalllandManager and lets the user control it.
 * onCreate binds the views and mirrors the manager's speaker and mute state. It then either slides
 * the screen in or, when no call is active, shows a failure toast and schedules CalllandResetTask.
 * Messages 2136 and 2146 deliver the elapsed time and the call result. Buttons toggle the speaker
 * and mic, hang up, or swap in a keypad whose keys both extend a 20-character display and go to
 * sendDtmf. A proximity sensor, registered between onResume and onPause, shows a mask when its
 * reading drops and hides it when the reading rises.
 */
package cn.talnerex.phonewo.activity.call;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.phonewo.AnimRes;
import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.service.CalllandManager;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.utils.KeyboardUtils;

public class CalllandAct extends BaseAct implements SensorEventListener,
		View.OnClickListener {

	private TextView labelText; // 呼叫标签
	private TextView topTimeText;
	private ImageView packUpView; // 收起键
	TextView nameText; // 对方名字
	private TextView attributionText; // 归属地
	private TextView stateText; // 通话状态
	SimpleAsyncImageView avatarView; // 头像
	private ImageView avatarBgView;
	private RelativeLayout maskLayout;
	private ImageButton paButton; // 扬声器
	private ImageButton keyboardButton; // 键盘
	private ImageButton muteButton; // 话筒
	private ImageButton hangButton; // 挂电话
	private TextView numberText; // 拨号号码

	private SensorManager sensorManager;
	private Sensor proximitySensor;

	// 键盘按键
	private RelativeLayout dial1Layout;
	private RelativeLayout dial2Layout;
	private RelativeLayout dial3Layout;
	private RelativeLayout dial4Layout;
	private RelativeLayout dial5Layout;
	private RelativeLayout dial6Layout;
	private RelativeLayout dial7Layout;
	private RelativeLayout dial8Layout;
	private RelativeLayout dial9Layout;
	private RelativeLayout dialStarLayout;
	private RelativeLayout dial0Layout;
	private RelativeLayout dialHashLayout;
	// 输入框和正常状态布局
	RelativeLayout keyboardLayout;
	RelativeLayout defaultLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_calll_ex);
		// Registers the two ids that handleMessage switches on; a new case there needs its id
		// added to this array.
		registerMessageIds(new int[] { 2136, 2146 });

		// initViews must run first, because initAvatarAndSensor sets images and text on the views
		// it looks up.
		initViews();
		initAvatarAndSensor();
		markVoiceBarHidden();

		// With no active call the screen still opens, but it shows the failure toast and runs
		// CalllandResetTask 2000 ms later. The slide-in transition is applied only for a live
		// call.
		if (!CalllandManager.getInstance().isCallActive()) {
			showCallFailed();
		} else {
			overridePendingTransition(AnimRes.slide_in_from_top, 0);
		}
	}

	@Override
	protected boolean handleMessage(Message message) {
		// 2136 carries the formatted time under KEY_TIME and writes it to both the label and the
		// top time text. 2146 carries KEY_RESULT: 0 closes with the slide-down exit, and any other
		// value goes through showCallFailed. Only 2146 returns true.
		switch (message.what) {
		case 2136: // 通话时间更新
			String time = message.getData().getString("KEY_TIME");
			labelText.setText(time);
			topTimeText.setText(time);
			return false;
		case 2146: // 通话结果
			int reason = message.getData().getInt("KEY_RESULT");
			if (reason == 0) {
				finishCall(false);
			} else {
				showCallFailed();
			}
			return true;
		}
		return false;
	}

	@Override
	protected int getBackgroundResId() {
		return DrawableResources.bg_chatroom_invite;
	}

	/**
	 * Looks up every view and routes all button and keypad clicks to this activity's onClick,
	 * which tells them apart by view id.
	 */
	private void initViews() {
		packUpView = (ImageView) findViewById(ViewIds.call_pack_up);
		nameText = (TextView) findViewById(ViewIds.call_name);
		attributionText = (TextView) findViewById(ViewIds.call_attribution);
		stateText = (TextView) findViewById(ViewIds.call_state);
		avatarView = (SimpleAsyncImageView) findViewById(ViewIds.call_avatar);
		avatarBgView = (ImageView) findViewById(ViewIds.call_avatar_bg);
		labelText = (TextView) findViewById(ViewIds.call_lable1);
		paButton = (ImageButton) findViewById(ViewIds.call_pa);
		keyboardButton = (ImageButton) findViewById(ViewIds.call_keyboard);
		muteButton = (ImageButton) findViewById(ViewIds.call_mute);
		hangButton = (ImageButton) findViewById(ViewIds.call_hang);
		topTimeText = (TextView) findViewById(ViewIds.call_top_time);
		numberText = (TextView) findViewById(ViewIds.call_number);
		maskLayout = (RelativeLayout) findViewById(ViewIds.call_mask);
		dial1Layout = (RelativeLayout) findViewById(ViewIds.call_dial_1);
		dial2Layout = (RelativeLayout) findViewById(ViewIds.call_dial_2);
		dial3Layout = (RelativeLayout) findViewById(ViewIds.call_dial_3);
		dial4Layout = (RelativeLayout) findViewById(ViewIds.call_dial_4);
		dial5Layout = (RelativeLayout) findViewById(ViewIds.call_dial_5);
		dial6Layout = (RelativeLayout) findViewById(ViewIds.call_dial_6);
		dial7Layout = (RelativeLayout) findViewById(ViewIds.call_dial_7);
		dial8Layout = (RelativeLayout) findViewById(ViewIds.call_dial_8);
		dial9Layout = (RelativeLayout) findViewById(ViewIds.call_dial_9);
		dialStarLayout = (RelativeLayout) findViewById(ViewIds.call_dial_X);
		dial0Layout = (RelativeLayout) findViewById(ViewIds.call_dial_0);
		dialHashLayout = (RelativeLayout) findViewById(ViewIds.call_dial_J);
		// 输入框和正常状态布局
		defaultLayout = (RelativeLayout) findViewById(ViewIds.call_default);
		keyboardLayout = (RelativeLayout) findViewById(ViewIds.call_keyboard_rl);

		packUpView.setOnClickListener(this);
		paButton.setOnClickListener(this);
		keyboardButton.setOnClickListener(this);
		muteButton.setOnClickListener(this);
		hangButton.setOnClickListener(this);
		dial1Layout.setOnClickListener(this);
		dial2Layout.setOnClickListener(this);
		dial3Layout.setOnClickListener(this);
		dial4Layout.setOnClickListener(this);
		dial5Layout.setOnClickListener(this);
		dial6Layout.setOnClickListener(this);
		dial7Layout.setOnClickListener(this);
		dial8Layout.setOnClickListener(this);
		dial9Layout.setOnClickListener(this);
		dialStarLayout.setOnClickListener(this);
		dial0Layout.setOnClickListener(this);
		dialHashLayout.setOnClickListener(this);
	}

	private void initAvatarAndSensor() {
		AnimationSet avatarAnim = (AnimationSet) AnimationUtils.loadAnimation(
				this, AnimRes.scale_call_avatar_bg);
		avatarBgView.setAnimation(avatarAnim);

		ThreadManager.getInstance().submit(new CalllandNameLoader(this));

		// Icons are set from the manager's current state, so reopening the screen mid-call shows
		// the speaker and mute settings already in force.
		paButton.setImageResource(CalllandManager.getInstance().isSpeakerOn()
				? DrawableResources.btn_call_pa_select : DrawableResources.btn_call_pa);
		muteButton.setImageResource(CalllandManager.getInstance().isMicMuted()
				? DrawableResources.btn_call_mute_select : DrawableResources.btn_call_mute);

		labelText.setText(StringRes2.zheng_zai_hu_jiao);
		attributionText
				.setText(CalllandManager.getInstance().queryCallDetail());
		stateText.setText(StringRes2.xiao_hao_jin_bi);

		// Both sensor fields are assigned here in onCreate, before onResume first uses them.
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
	}

	/**
	 * Holds the full keypad input for the call. The display may show only its tail, but
	 * setExtraInfo always receives the whole string.
	 */
	private String inputBuffer = "";

	/**
	 * "del" drops the last character and does nothing when the buffer is empty. "delAll" clears
	 * the buffer, and any other text is appended. The view shows at most the last 20 characters:
	 * with 23 characters buffered, substring(3) shows characters 3 to 22.
	 */
	private void updateDialedNumber(String text) {
		if (text.equals("del")) {
			if (inputBuffer.length() > 0) {
				inputBuffer = inputBuffer.substring(0, inputBuffer.length() - 1);
			}
		} else if (text.equals("delAll")) {
			inputBuffer = "";
		} else {
			inputBuffer += text;
		}

		if (inputBuffer.length() > 20) {
			numberText.setText(inputBuffer.substring(inputBuffer.length() - 20));
		} else {
			numberText.setText(inputBuffer);
		}
		CalllandManager.getInstance().setExtraInfo(inputBuffer);
	}

	/**
	 * Set true when a keyboard transition starts. toggleKeyboard ignores clicks while it is true.
	 */
	boolean isAnimating = false;
	boolean isCallFailed = false;
	/**
	 * True means the next toggle fades out the default layout; false means it slides the keypad
	 * away. It flips as soon as an animation starts, not when it ends.
	 */
	private boolean isFirstToggle = true;

	private void toggleKeyboard() {
		if (isAnimating) {
			return;
		}
		if (isFirstToggle) {
			fadeOutDefaultLayout();
			isFirstToggle = false;
		} else {
			slideOutKeyboardLayout();
			isFirstToggle = true;
		}
	}

	/**
	 * isCallFailed stops the back key from calling markPendingCall. The Handler is bound to the
	 * calling thread's looper, so CalllandResetTask runs on that thread after 2000 ms.
	 */
	private void showCallFailed() {
		showToastRes(StringRes2.hu_jiao_shi_bai);
		isCallFailed = true;
		new Handler().postDelayed(new CalllandResetTask(this), 2000);
	}

	/**
	 * Fades defaultLayout from opaque to transparent over 400 ms. FadeInSwitchListener receives
	 * the animation events.
	 */
	private void fadeOutDefaultLayout() {
		isAnimating = true;
		AnimationSet anim = new AnimationSet(true);
		AlphaAnimation second = new AlphaAnimation(1.0f, 0f);
		second.setDuration(400);
		anim.addAnimation(second);
		defaultLayout.startAnimation(anim);
		anim.setAnimationListener(new FadeInSwitchListener(this));
	}

	private void slideOutKeyboardLayout() {
		isAnimating = true;
		// Moves keyboardLayout up by its own height over 400 ms: the Y delta goes from 0 to -1,
		// relative to itself. FadeBackSwitchListener receives the animation events.
		TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_SELF,
				-1);
		anim.setDuration(400);
		keyboardLayout.startAnimation(anim);
		anim.setAnimationListener(new FadeBackSwitchListener(this));
	}

	/**
	 * -1 marks that no reading has arrived yet, so the first event only records a baseline.
	 */
	float lastSensorValue = -1;

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float newValue = event.values[0];
		// Each reading is compared with the previous one. A drop shows the mask and calls
		// onProximityNear, a rise hides it and calls onProximityFar, and an equal value changes
		// nothing. For example, readings 5, 0, 5 give near, then far.
		if (lastSensorValue != -1) {
			if (newValue < lastSensorValue) {
				maskLayout.setVisibility(View.VISIBLE);
				KeyboardUtils.onProximityNear(this);
			} else if (newValue > lastSensorValue) {
				maskLayout.setVisibility(View.GONE);
				KeyboardUtils.onProximityFar(this);
			}
		}

		lastSensorValue = newValue;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Pack-up closes with the slide-up exit without ending the call. The hang-up branch below
		// ends the call and slides down.
		if (viewId == ViewIds.call_pack_up) {
			finishCall(true);
		} else if (viewId == ViewIds.call_pa) {
			// The speaker is toggled first and the state read back afterwards, so the icon shows
			// what the manager reports rather than an assumed flip.
			CalllandManager.getInstance().toggleSpeakerphone();
			if (CalllandManager.getInstance().isSpeakerOn()) {
				paButton.setImageResource(DrawableResources.btn_call_pa_select);
			} else {
				paButton.setImageResource(DrawableResources.btn_call_pa);
			}
		} else if (viewId == ViewIds.call_keyboard) {
			toggleKeyboard();
		} else if (viewId == ViewIds.call_mute) {
			CalllandManager.getInstance().toggleMic();
			if (CalllandManager.getInstance().isMicMuted()) {
				muteButton.setImageResource(DrawableResources.btn_call_mute_select);
			} else {
				muteButton.setImageResource(DrawableResources.btn_call_mute);
			}
		} else if (viewId == ViewIds.call_hang) {
			// Both hangUp and endCall are called before the screen closes.
			CalllandManager.getInstance().hangUp();
			CalllandManager.getInstance().endCall();
			finishCall(false);
		} else if (viewId == ViewIds.call_dial_1) {
			// Each key appends its symbol to the display and passes a code to sendDtmf. Digits 1
			// to 9 send 8 to 16, 0 sends 7, * sends 17 and # sends 18.
			updateDialedNumber("1");
			CalllandManager.getInstance().sendDtmf(this, 8, null);
		} else if (viewId == ViewIds.call_dial_2) {
			updateDialedNumber("2");
			CalllandManager.getInstance().sendDtmf(this, 9, null);
		} else if (viewId == ViewIds.call_dial_3) {
			updateDialedNumber("3");
			CalllandManager.getInstance().sendDtmf(this, 10, null);
		} else if (viewId == ViewIds.call_dial_4) {
			updateDialedNumber("4");
			CalllandManager.getInstance().sendDtmf(this, 11, null);
		} else if (viewId == ViewIds.call_dial_5) {
			updateDialedNumber("5");
			CalllandManager.getInstance().sendDtmf(this, 12, null);
		} else if (viewId == ViewIds.call_dial_6) {
			updateDialedNumber("6");
			CalllandManager.getInstance().sendDtmf(this, 13, null);
		} else if (viewId == ViewIds.call_dial_7) {
			updateDialedNumber("7");
			CalllandManager.getInstance().sendDtmf(this, 14, null);
		} else if (viewId == ViewIds.call_dial_8) {
			updateDialedNumber("8");
			CalllandManager.getInstance().sendDtmf(this, 15, null);
		} else if (viewId == ViewIds.call_dial_9) {
			updateDialedNumber("9");
			CalllandManager.getInstance().sendDtmf(this, 16, null);
		} else if (viewId == ViewIds.call_dial_X) {
			updateDialedNumber("*");
			CalllandManager.getInstance().sendDtmf(this, 17, null);
		} else if (viewId == ViewIds.call_dial_0) {
			updateDialedNumber("0");
			CalllandManager.getInstance().sendDtmf(this, 7, null);
		} else if (viewId == ViewIds.call_dial_J) {
			updateDialedNumber("#");
			CalllandManager.getInstance().sendDtmf(this, 18, null);
		}
	}

	@Override
	protected void onResume() {
		// Listens only while resumed; this registration is paired with the unregister in onPause.
		sensorManager.registerListener(this, proximitySensor,
				SensorManager.SENSOR_DELAY_NORMAL);
		super.onResume();
	}

	@Override
	protected void onPause() {
		sensorManager.unregisterListener(this);
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the mask is showing, back is consumed and does nothing. Otherwise
			// markPendingCall is called unless the call already failed, the screen closes with the
			// slide-up exit, and the key still goes on to super.
			if (maskLayout.getVisibility() == View.VISIBLE) {
				return true;
			}
			if (!isCallFailed) {
				CalllandManager.getInstance().markPendingCall();
			}
			finishCall(true);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected boolean hasTouchClose() {
		return false;
	}

	/**
	 * overridePendingTransition follows finish() so the chosen exit animation, up or down, applies
	 * to this activity's close. The entry animation is 0, meaning none.
	 */
	public void finishCall(boolean slideUp) {
		finish();

		if (slideUp) {
			overridePendingTransition(0, AnimRes.slide_out_to_top);
		} else {
			overridePendingTransition(0, AnimRes.slide_out_to_bottom);
		}
	}

	public static void start() {
		Context ctx = PNApplication.getAppContext();
		Intent intent = new Intent();
		intent.setClass(ctx, CalllandAct.class);
		// The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
		// from it. CLEAR_TOP brings back an existing instance, closing activities above it,
		// instead of stacking another.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ctx.startActivity(intent);
	}

}
