/*
 * Voice call screen that turns the screen on, shows over the lock screen and registers for call
 * messages 2098, 2099 and 2100. It sets up the avatar, name and buttons for the userId and
 * direction passed in the intent. For direction 0 it sets a call type from the friendship state;
 * for direction 1 it requests history. Message 2098 carries a CallInfo whose code and state update
 * the status label, enable the two toggles or close the screen, while 2099 and 2100 close it. A
 * proximity sensor, listened to only between onResume and onPause, masks the screen as its reading
 * drops.
 */
package cn.talnerex.phonewo.activity.message;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.AnimRes;
import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.model.CallInfo;
import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.UserConfigManager;
import cn.talnerex.phonewo.service.UserNameHelper;
import cn.talnerex.phonewo.service.VoicePlayer;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;
import cn.talnerex.phonewo.utils.ActivityUtils;
import cn.talnerex.phonewo.utils.TimeUtils;

public class VoiceChatAct extends BaseAct implements SensorEventListener {
    private int userId;
    private int callDirection;

    private View maskView;
    private TextView stateLabel;
    private ImageView packUpButton;
    private SimpleAsyncImageView avatarView;
    private ImageView avatarBackground;
    private TextView nameText;
    private TextView stateText;
    ImageButton pauseButton;
    private ImageButton hangupButton;
    ImageButton muteButton;
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    /**
     * -1 marks that no reading has arrived yet; the first reading is stored without being
     * compared.
     */
    float lastSensorValue = -1f;

    @Override
    protected boolean hasTouchClose() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags turn the screen on, show the activity over the keyguard, dismiss the
        // keyguard and keep the display awake while the call screen is open.
        getWindow().addFlags
                (WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(LayoutIds.activity_calll_ex);

        markVoiceBarHidden();

        // 2099 and 2100 are the failure replies of calling out and answering.
        int[] messageId = new int[]{
                2098, 2099, 2100};
        registerMessageIds(messageId);

        Intent intent = getIntent();
        // Here the direction defaults to 0, but initViews reads it with default 1. An intent
        // without DIREACTION therefore slides in from the bottom and is then treated as direction
        // 1. Only direction 2 slides in from the top.
        int direction = intent.getIntExtra("DIREACTION", 0);
        if (direction == 2) {
            overridePendingTransition(AnimRes.slide_in_from_top, AnimRes.slide_out_to_top);
        } else {
            overridePendingTransition(AnimRes.slide_in_from_bottom, AnimRes.slide_out_to_bottom);
        }

        initRootViews();
        initViews();
        bindButtons();
        // The proximity sensor is only looked up here; listening starts in onResume.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    private void initRootViews() {
        stateLabel = (TextView) findViewById(ViewIds.call_lable1);
        packUpButton = (ImageView) findViewById(ViewIds.call_pack_up);
        avatarView = (SimpleAsyncImageView) findViewById(ViewIds.call_avatar);
        avatarBackground = (ImageView) findViewById(ViewIds.call_avatar_bg);
        nameText = (TextView) findViewById(ViewIds.call_name);
        stateText = (TextView) findViewById(ViewIds.call_state);
        // The field names cross over with the view ids. pauseButton holds call_mute and later gets
        // the mute toggle and mute state. muteButton holds call_pa and gets the speaker toggle and
        // speaker state.
        pauseButton = (ImageButton) findViewById(ViewIds.call_mute);
        hangupButton = (ImageButton) findViewById(ViewIds.call_hang);
        muteButton = (ImageButton) findViewById(ViewIds.call_pa);
        maskView = findViewById(ViewIds.call_mask);
        // INVISIBLE hides the keypad view but keeps the space it takes in the layout.
        findViewById(ViewIds.call_keyboard).setVisibility(View.INVISIBLE);
    }

    private void initViews() {

        // Both toggles stay disabled until a 2098 message reports state 3.
        pauseButton.setEnabled(false);
        muteButton.setEnabled(false);

        Intent intent = getIntent();
        callDirection = intent.getIntExtra("DIREACTION", 1);
        userId = intent.getIntExtra("USERID", 0);
        AnimationSet set = (AnimationSet) AnimationUtils.loadAnimation(this, AnimRes.scale_call_avatar_bg);
        avatarBackground.setAnimation(set);
        avatarView.setImageLoadTask(new AvatarLoadTask(userId, AvatarLoadTask.getDefaultAvatarRes(userId, AvatarLoadTask.DefaultAvatar.LARGE), Integer.MAX_VALUE));

        UserNameHelper.bindUserName(userId, nameText, "");
        stateText.setText(StringRes2.hao_you_mian_fei);

        // config is dereferenced only for direction 0 with a non-zero userId.
        UserConfig config = UserConfigManager.getInstance().getConfig(userId);

        // userId 0, the intent default, skips both service calls.
        if (userId != 0) {
            if (callDirection == 0) {
                int callType;
                // Friends state 0 selects call type 102; any other value selects 103.
                if (config.getFriendsState() == 0) {
                    callType = 102;
                } else {
                    callType = 103;
                }
                ServiceClient.getInstance().setCallType(userId, callType);
            } else if (callDirection == 1) {
                ServiceClient.getInstance().requestHistory();
            }
        }

        // refresh the state of the call
        boolean isPause = false;
        // Each service query is guarded separately, so a RemoteException leaves that one button
        // unselected without affecting the other.
        try {
            isPause = ServiceClient.getInstance().getDataService().isMute();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        pauseButton.setSelected(isPause);

        boolean isMute = false;
        try {
            isMute = ServiceClient.getInstance().getDataService().isSpeakerOn();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        muteButton.setSelected(isMute);
        // Stops VoicePlayer as the call screen comes up.
        VoicePlayer.getInstance().stop();
    }

    private void bindButtons() {
        packUpButton.setOnClickListener(new VoiceChatStartClickListener(this));
        pauseButton.setOnClickListener(new ToggleMuteClickListener(this));
        hangupButton.setOnClickListener(new EndCallClickListener(this));
        muteButton.setOnClickListener(new ToggleSpeakerClickListener(this));
    }

    @Override
    protected int getBackgroundResId()
    {
        return DrawableResources.bg_chatroom_invite;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // The method returns false only for message ids other than 2098, 2099 and 2100.
        boolean initSuccess = true;
        Bundle bundle = msg.getData();
        switch (msg.what) {
            case 2098: {
                // A 2098 message must carry a CallInfo under KEY_CALL_INFO; without it, callInfo
                // is null and getCode throws.
                final CallInfo callInfo = (CallInfo) bundle.getSerializable("KEY_CALL_INFO");

                // error code processing
                switch (callInfo.getCode()) {
                    // Codes 7, 11 and 105 take priority over the state. The label shows the
                    // timeout text, HideVoiceChatRunnable is posted to run after 3000 ms, and the
                    // state switch is skipped.
                    case 7:
                    case 11:
                    case 105:
                        stateLabel.setText(StringRes2.deng_dai_yu_liao_chao_shi);
                        this.getMessageHandler().postDelayed(new HideVoiceChatRunnable(this), 3000);
                        return true;
                }
                // on state specific processing
                switch (callInfo.getState()) {
                    // States other than 0, 1, 3 and 4 leave the screen unchanged. State 0 closes
                    // it at once with the bottom slide animation.
                    case 0:
                        finishCall(false);
                        break;
                    case 1:
                        stateLabel.setText(getString(StringRes2.deng_dai_dui_fang_yu_liao));
                        break;
                    // Each state-3 message rewrites the label with the elapsed duration. State 3
                    // is the only state that enables the two toggles.
                    case 3:
                        stateLabel.setText(TimeUtils.formatDuration(callInfo.getDuration()));
                        // enable pause and mute buttons
                        pauseButton.setEnabled(true);
                        muteButton.setEnabled(true);
                        break;
                    // In state 4, codes 5, 6 and 103 show a refusal or busy text and keep the
                    // screen open; any other code closes it.
                    case 4:
                        switch (callInfo.getCode()) {
                            case 5:
                                stateLabel.setText(StringRes2.ju_jue_yu_liao);
                                break;
                            case 6:
                            case 103:
                                stateLabel.setText(StringRes2.dui_fang_zheng_zai_yu_liao_zhong);
                                break;
                            default:
                                finishCall(false);
                                break;
                        }
                        break;
                }
                break;
            }
            case 2099:
            case 2100:
                finishCall(false);
                break;
            default:
                initSuccess = false;
                break;
        }
        return initSuccess;
    }

    /**
     * The base class's finish is called directly, then the animation is overridden. true slides to
     * the top, as the back key does; false slides to the bottom, as call-ending messages do.
     */
    public void finishCall(boolean isScrollDown) {
        super.finish();
        if (isScrollDown) {
            overridePendingTransition(AnimRes.slide_in_from_top, AnimRes.slide_out_to_top);
        } else {
            this.overridePendingTransition(AnimRes.slide_in_from_bottom, AnimRes.slide_out_to_bottom);
        }
    }

    public static void start
        (Context context, int direction, int userId) {
        // direction and userId travel under DIREACTION and USERID, the keys that onCreate and
        // initViews read.
        Intent intent = new Intent(context, VoiceChatAct.class);
        intent.putExtra("DIREACTION", direction);
        intent.putExtra("USERID", userId);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        finishCall(true);
    }

    @Override
    protected void onResume() {
        // Registering in onResume and unregistering in onPause keeps the sensor listener off while
        // the screen is in the background.
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        super.onResume();
    }

    @Override
    protected void onPause() {
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For a proximity sensor, values[0] holds the distance reading.
        float value = event.values[0];
        // After the first reading, each value is compared with the previous one. A drop, for
        // example 5 to 0, shows the mask and goes full screen. A rise hides the mask and restores
        // the bars, and an equal value changes nothing.
        if (lastSensorValue != -1) {
            if (value < lastSensorValue) {
                maskView.setVisibility(View.VISIBLE);
                ActivityUtils.setFullScreen(this);
            } else if (value > lastSensorValue) {
                maskView.setVisibility(View.GONE);
                ActivityUtils.clearFullScreen(this);
            }
        }
        lastSensorValue = value;
    }
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
