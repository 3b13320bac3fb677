/*
 * Screen for a voice chatroom session: host name, avatar and id, a member grid with speaking
 * indicators, and hands-free, mute, invite and quit controls. onCreate lets the window show over
 * the lock screen, binds views, passes a list of message ids to registerMessageIds and calls
 * requestChatroomList. After that, handleMessage sends each id to a handler that reads the message
 * Bundle and updates views or finishes the screen. Between onResume and onPause, the proximity
 * sensor toggles a full-screen overlay that also swallows the Back key. A close-timer message
 * grays the avatar until a stop message reloads it.
 */
package cn.talnerex.phonewo.activity.chatroom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.phonewo.AnimRes;
import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.friends.ChatroomSelectMemberAct;
import cn.talnerex.phonewo.activity.friends.FriendDetailAct;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.model.ChatroomInfo;
import cn.talnerex.phonewo.model.MemberInfo;
import cn.talnerex.phonewo.service.ActivityStack;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.UserNameHelper;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;
import cn.talnerex.phonewo.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChatroomHallAct extends BaseAct implements
        SensorEventListener, View.OnClickListener {

    /**
     * Static, so it is shared by every instance. onSpeakingMembers holds it while it swaps the
     * speaker sets and starts animations.
     */
    private static Object lock = new Object();

    int groupId; // 群标识
    /**
     * Set only by onChatroomInfo and 0 until that message arrives. It is used as the user id for
     * the title, host name, avatar and id text, and is compared with the logged-in user to pick
     * the quit prompt.
     */
    int chatroomId;
    String groupName; // 群名称

    private LayoutHolder titleBar;
    private RelativeLayout closeLabelLayout;
    private TextView closeLabelText;
    private SimpleAsyncImageView avatarView;
    private TextView nameView;
    private TextView uidView;
    private TextView numView;
    private GridView memberGridView;
    private RelativeLayout handsfreeLayout;
    private ImageView handsfreeIcon;
    private TextView handsfreeText;
    private RelativeLayout quitLayout;
    private RelativeLayout muteLayout;
    private ImageView muteIcon;
    private TextView muteText;
    private View screenOffOverlay;

    private MemberListAdapter memberAdapter;
    private Drawable avatarDrawable; // avatar当前在界面上显示的图片的Drawable
    private ColorFilter grayFilter; // 头像变灰的滤镜

    /**
     * -1 means no reading yet. onSensorChanged needs a previous value before it will toggle the
     * overlay.
     */
    float lastSensorValue = -1;
    private SensorManager sensorManager;
    private Sensor proximitySensor;

    private AlertDialog dialog;

    /**
     * previousUids holds the set that speakingUids replaced, so onSpeakingMembers can find members
     * whose speaking state changed.
     */
    Set<Integer> previousUids = new HashSet<Integer>();
    Set<Integer> speakingUids = new HashSet<Integer>();

    /**
     * Replaced on each member-list message. Index i here is matched to grid child i when animating
     * speakers.
     */
    List<MemberInfo> members = new ArrayList<MemberInfo>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the hall show over the lock screen, dismiss the keyguard and turn the screen on
        // when it opens.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        );
        setContentView(LayoutIds.activity_chatroom_hall);
        // Slides in from the top; finishWithAnimation(true) slides out the same way.
        overridePendingTransition(AnimRes.slide_in_from_top, 0);
        this.initRootViews();
        // Each id here has a case in handleMessage, so an id added to one place needs a matching
        // entry in the other.
        registerMessageIds(
                2128,
                2129,
                2130,
                2143,
                2131,
                2132,
                2133,
                2134,
                2135,
                2136,
                2141
        );
        // Runs after the views are bound, so the gray filter and view fields exist before the
        // chatroom request goes out.
        this.initViews();
    }

    @Override
    protected boolean handleMessage(final Message msg) {
        // Stays false for 2128, 2135, 2136 and unknown ids, even though the first three still run
        // their handlers.
        boolean ret = false;
        switch (msg.what) {
            case 2128:
                this.handleResult(msg);
                break;
            case 2129:
                ret = true;
                this.onChatroomInfo(msg);
                break;
            case 2130:
                ret = true;
                this.onMemberCount(msg);
                break;
            case 2131:
                ret = true;
                this.onMemberList(msg);
                break;
            case 2132:
                ret = true;
                this.onSpeakingMembers(msg);
                break;
            case 2133:
                ret = true;
                this.onSpeakerChanged(msg);
                break;
            case 2134:
                ret = true;
                this.onSilenceChanged(msg);
                break;
            case 2135:
                this.onCloseTimerStop(msg);
                break;
            case 2136:
                this.onCloseTimer(msg);
                break;
            case 2143:
                ret = true;
                this.onGroupInfo(msg);
                break;
            case 2141:
                ret = true;
                this.onMuteResult(msg);
                break;
            default:
                break;
        }
        return ret;
    }

    private void handleResult(final Message msg) {
        // The loading state is cleared first, whatever the result code.
        this.dismissLoadingState();
        final int result = msg.getData().getInt("KEY_RESULT");
        switch (result) {
            // Results 0, 4 and any unknown code only finish the screen, sliding out to the bottom.
            // Result 1 shows a toast first.
            case 0: // OK
                finishWithAnimation(false);
                break;
            case 1:
                showToastRes(StringRes2.ni_yi_bei_yi_chu_yyhh);
                finishWithAnimation(false);
                break;
            case 2: // NETWORK_NO_AVALIABLE
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(StringRes2.dang_qian_wang_luo_bu_kyhyydk);
                builder.setTitle(StringRes2.ti_shi);
                builder.setCancelable(false);
                builder.setPositiveButton(StringRes2.que_ding,
                        new HallDismissDialogListener(ChatroomHallAct.this));
                builder.create().show();
                break;
            case 3:
                // Built once and kept in the field, so later result-3 messages reuse the same
                // dialog instead of creating a new one.
                if (null == dialog) {
                    final AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
                    mBuilder.setMessage(StringRes2.dang_qian_yu_yin_hui_hygb);
                    mBuilder.setTitle(StringRes2.ti_shi);
                    mBuilder.setCancelable(false);
                    mBuilder.setPositiveButton(
                            StringRes2.que_ding,
                            new HallCancelDialogListener(ChatroomHallAct.this)
                    );
                    dialog = mBuilder.create();
                }
                // A result-3 message that arrives while the dialog is already open does nothing.
                if (!dialog.isShowing()) {
                    synchronized (dialog) {
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    }
                }
                break;
            case 4:
                finishWithAnimation(false);
                break;
            default:
                finishWithAnimation(false);
                break;
        }
    }

    private void onChatroomInfo(Message msg) {
        this.chatroomId = msg.getData().getInt("KEY_CHATROOM_ID");
        UserNameHelper.bindUserNameWithFormat(chatroomId,
                this.titleBar.textView, StringRes2.de_yu_yin_hui_hua, "");
        UserNameHelper.bindUserNameWithFormat(chatroomId,
                this.nameView, StringRes2.fa_qi_zhe, "");
        // Clears any view-level color filter before the avatar is loaded again for the new id.
        avatarView.setColorFilter(null);
        this.avatarView.setImageLoadTask(new AvatarLoadTask(chatroomId,
                AvatarLoadTask.getDefaultAvatarRes(chatroomId, AvatarLoadTask.DefaultAvatar.LARGE),
                2.1474836E09F));
        // The host id is formatted into the label text with getString's format arguments.
        this.uidView.setText(getString(StringRes2.fa_qi_zhe_feng_wo_hao, chatroomId));
    }

    private void onMemberCount(Message msg) {
        final int num = msg.getData().getInt("KEY_CHATROOM_NUMBER");
        this.numView.setText(getString(StringRes2.dang_qian_hui_hua_ren_shu, num));
    }

    private void onGroupInfo(final Message msg) {
        final Bundle data = msg.getData();
        this.groupId = data.getInt("KEY_GROUP_ID");
        this.groupName = data.getString("KEY_GROUP_NAME");
        // KEY_TYPE is the flag that start() put into the intent. Only when it is true does the
        // member picker open.
        boolean isFaqi = getIntent().getBooleanExtra("KEY_TYPE", false);
        if (isFaqi) {
            ArrayList<Integer> userIds = new ArrayList<Integer>();
            userIds.add(LoginUserManager.getInstance().getCurrentUser().getUserId());
            // The current user is preselected, so the picker gets room for 20 - 1 = 19 more
            // members. chatroomId is 0 here if no chatroom info message has arrived yet.
            ChatroomSelectMemberAct.start(this,
                    this.groupId, userIds, (20 - userIds.size()), chatroomId, groupName);
        }
    }

    private void onMemberList(Message msg) {
        this.members = ((ChatroomInfo.SpokesmanListModel) msg.getData()
                .getSerializable("KEY_DATA")).members;
        // An empty list hides the grid entirely instead of showing an empty grid.
        if (members.size() == 0) {
            memberGridView.setVisibility(View.GONE);
        } else {
            memberGridView.setVisibility(View.VISIBLE);
        }
        // The first list creates and attaches the adapter; later lists only call
        // notifyDataSetChanged on it.
        if (null == memberAdapter) {
            memberAdapter = new MemberListAdapter(this, this);
            memberGridView.setAdapter(this.memberAdapter);
        } else {
            this.refreshMemberAdapter();
        }
    }

    private void onSpeakingMembers(Message msg) {
        synchronized (lock) {
            final ChatroomInfo.OnMemberSpeakingModel model =
                    (ChatroomInfo.OnMemberSpeakingModel) msg
                            .getData().getSerializable("KEY_DATA");
            // Both sets are swapped under the lock, so each message is compared against the set
            // from the message before it.
            previousUids = speakingUids;
            speakingUids = model.uids;
            // Any change in the speaker set triggers animations, also one that keeps its size.
            if (!previousUids.equals(speakingUids)) {
                // getChildAt returns null for indexes past the laid-out children, and those
                // members are skipped.
                for (int i = 0; i < this.members.size(); i++) {
                    View itemView = memberGridView.getChildAt(i);
                    if (itemView != null) {
                        ImageView avatar_bg = (ImageView) itemView
                                .findViewById(ViewIds.chatroom_item_avatar_bg);
                        // Only members whose state flipped are animated. For example, previous
                        // {5,7} and new {5} fade out member 7 and leave member 5 alone.
                        if (avatar_bg != null
                                && speakingUids != null
                                && previousUids != null
                                && (speakingUids.contains(this.members
                                .get(i).getUserId()) != previousUids
                                .contains(this.members.get(i).getUserId()))) {
                            // The direction depends on whether the background view's tag is in the
                            // new set: in means fade in, otherwise fade out. setFillAfter keeps
                            // the final alpha after the animation ends.
                            if (speakingUids.contains(avatar_bg.getTag())) {
                                avatar_bg.clearAnimation();
                                Animation anim = AnimationUtils.loadAnimation(
                                        this,
                                        AnimRes.fade_in_anim_voice
                                );
                                anim.setFillAfter(true);
                                avatar_bg.startAnimation(anim);
                            } else {
                                avatar_bg.clearAnimation();
                                Animation anim = AnimationUtils.loadAnimation(
                                        this,
                                        AnimRes.fade_out_anim_voice
                                );
                                anim.setFillAfter(true);
                                avatar_bg.startAnimation(anim);
                            }
                        }
                    }
                }
            }
        }
    }

    private void onSpeakerChanged(Message msg) {
        final boolean isPlayBySpeaker = msg.getData().getBoolean("KEY_CHATROOM_SPEAKER");
        // Highlight color and pressed icon when audio plays through the speaker, normal color and
        // icon otherwise.
        if (isPlayBySpeaker) {
            this.handsfreeText.setTextColor(0xff1cb0dc);
            this.handsfreeIcon.setImageResource(DrawableResources.ic_chatroom_handsfree_press);
        } else {
            this.handsfreeText.setTextColor(0xff383838);
            this.handsfreeIcon.setImageResource(DrawableResources.ic_chatroom_handsfree_normal);
        }
    }

    private void onSilenceChanged(final Message msg) {
        final boolean isSilence = msg.getData().getBoolean("KEY_CHATROOM_SILENCE");
        // The pressed state is set alongside the icon and color, so all three follow the same
        // flag.
        this.muteIcon.setPressed(isSilence);
        if (isSilence) {
            this.muteText.setTextColor(0xfff24e63);
            this.muteIcon.setImageResource(DrawableResources.ic_chatroom_mike_press);
        } else {
            this.muteText.setTextColor(0xff383838);
            this.muteIcon.setImageResource(DrawableResources.ic_chatroom_mike_normal);
        }
    }

    /**
     * May arrive repeatedly with a new time string. Each call shows the label and grays the avatar
     * again.
     */
    private void onCloseTimer(final Message msg) {
        final String time = msg.getData().getString("KEY_TIME");
        closeLabelLayout.setVisibility(View.VISIBLE);
        closeLabelText.setText(getString(StringRes2.fa_qi_zhe_yi_li_krwfhjzs_mhgb, time));
        // The drawable is read again on every message, so an avatar that finished loading after
        // the previous tick also gets grayed.
        if (avatarDrawable != avatarView.getDrawable()) {
            avatarDrawable = avatarView.getDrawable();
        }
        // No drawable means no image has loaded yet, so there is nothing to gray.
        if (null != avatarDrawable) {
            avatarDrawable.setColorFilter(grayFilter);
        }
    }

    private void onCloseTimerStop(final Message msg) {
        // INVISIBLE keeps the label's space in the layout. The avatar is restored by starting a
        // fresh load rather than by removing the filter from avatarDrawable.
        this.closeLabelLayout.setVisibility(View.INVISIBLE);
        this.avatarView.setImageLoadTask(new AvatarLoadTask(chatroomId,
                AvatarLoadTask.getDefaultAvatarRes(chatroomId, AvatarLoadTask.DefaultAvatar.LARGE),
                2.1474836E09F));
    }

    private void onMuteResult(final Message msg) {
        final int result = msg.getData().getInt("KEY_RESULT");
        // 0 shows a success prompt and schedules postDelayedRetry. Any other code shows a failure
        // prompt and clears the loading state.
        if (result == 0) {
            this.showLoadingDialogNow(PromptDialog.iconOk, StringRes2.suo_xuan_cheng_yuan_ybycyyhh);
            this.postDelayedRetry();
        } else {
            this.showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.cao_zuo_shi_bai);
            this.dismissLoadingState();
        }
    }

    private void initRootViews() {
        this.titleBar = getHeader();
        titleBar.button3.setText(StringRes2.yao_qing);
        this.closeLabelLayout = (RelativeLayout)
                findViewById(ViewIds.chatroom_close_lable_rl);
        this.closeLabelText = (TextView)
                findViewById(ViewIds.chatroom_close_lable_tv);
        this.avatarView = (SimpleAsyncImageView)
                findViewById(ViewIds.chatroom_avatar);
        this.nameView = (TextView)
                findViewById(ViewIds.chatroom_name);
        this.uidView = (TextView)
                findViewById(ViewIds.chatroom_uid);
        this.numView = (TextView)
                findViewById(ViewIds.chatroom_num);
        this.memberGridView = (GridView)
                findViewById(ViewIds.chatroom_gridview);
        this.handsfreeLayout = (RelativeLayout)
                findViewById(ViewIds.chatroom_handsfree);
        this.handsfreeIcon = (ImageView)
                findViewById(ViewIds.chatroom_handsfree_iv);
        this.handsfreeText = (TextView)
                findViewById(ViewIds.chatroom_handsfree_tv);
        this.quitLayout = (RelativeLayout)
                findViewById(ViewIds.chatroom_quit);
        this.muteLayout = (RelativeLayout)
                findViewById(ViewIds.chatroom_mute);
        this.muteIcon = (ImageView)
                findViewById(ViewIds.chatroom_mute_iv);
        this.muteText = (TextView)
                findViewById(ViewIds.chatroom_mute_tv);
        this.screenOffOverlay = findViewById(ViewIds.view_screen_off_overlay);
        this.avatarView.setOnClickListener(this);
        this.handsfreeLayout.setOnClickListener(this);
        this.quitLayout.setOnClickListener(this);
        this.muteLayout.setOnClickListener(this);
        // The mute button starts in the selected state.
        this.muteLayout.setSelected(true);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on devices that have no proximity sensor.
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        markVoiceBarHidden();
        // button1 closes the hall and button3, labelled in this method, opens the invite flow.
        titleBar.button1.setOnClickListener(new HallCloseClickListener(this));
        titleBar.button3.setOnClickListener(new HallInviteClickListener(this));
    }

    private void initViews() {
        final ColorMatrix cm = new ColorMatrix();
        // Saturation 0 turns every pixel gray, which is the look used while the close timer runs.
        cm.setSaturation(0);
        grayFilter = new ColorMatrixColorFilter(cm);
        joinChatroom();
    }

    private void refreshMemberAdapter() {
        if (memberAdapter != null) {
            memberAdapter.notifyDataSetChanged();
        }
    }

    private void joinChatroom() {
        ServiceClient.getInstance().requestChatroomList();
    }

    @Override
    public void onClick(final View v) {
        // The hands-free and mute clicks only send ServiceClient requests. Their icons change only
        // in onSpeakerChanged and onSilenceChanged.
        final int id = v.getId();
        if (id == ViewIds.chatroom_handsfree) {
            ServiceClient.getInstance().requestUnread();
        } else if (id == ViewIds.chatroom_quit) {
            // When the logged-in user's id equals chatroomId, for example both 100, the second,
            // host-specific quit message is shown.
            final int strId = this.chatroomId != LoginUserManager.getInstance()
                    .getCurrentUser().getUserId() ? StringRes2.shi_fou_tui_chu_yu_yhh
                    : StringRes2.shi_fou_tui_chu_yu_yhhhhjzyfzhgb;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(strId);
            builder.setTitle(StringRes2.ti_shi);
            builder.setPositiveButton(StringRes2.que_ding, new HallQuitConfirmListener(this));
            builder.setNegativeButton(StringRes2.qu_xiao, new HallNoopDialogListener(this));
            builder.create().show();
        } else if (id == ViewIds.chatroom_mute) {
            ServiceClient.getInstance().requestFriendNotices();
        } else if (id == ViewIds.chatroom_avatar) {
            // The avatar opens the detail screen for chatroomId.
            FriendDetailAct.start(this, chatroomId);
        }
    }

    /**
     * 结束当前activity
     */
    public void finishWithAnimation(final boolean isFaQi) {
        // overridePendingTransition has to follow finish() directly to replace the exit animation.
        // Back (true) slides out to the top; result handlers (false) slide out to the bottom.
        super.finish();
        if (isFaQi) {
            overridePendingTransition(0, AnimRes.slide_out_to_top);
        } else {
            overridePendingTransition(0, AnimRes.slide_out_to_bottom);
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the screen-off overlay is up, Back is consumed, so a touch against the face
            // cannot leave the hall.
            if (this.screenOffOverlay.getVisibility() == View.VISIBLE) {
                return true;
            }
            finishWithAnimation(true);
        }
        // For Back, this runs after finishWithAnimation has already finished the screen. Other
        // keys come here directly.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // The listener is only registered while the screen is resumed; onPause removes it.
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
    protected boolean hasTouchClose() {
        return false;
    }

    @Override
    public void onSensorChanged(final SensorEvent event) {
        final float distance = event.values[0];
        // The first reading is only stored. After that, a smaller distance (say 5 to 0) shows the
        // overlay and goes full screen, a larger one hides it, and an equal one changes nothing.
        if (lastSensorValue != -1) {
            if (distance < lastSensorValue) {
                this.screenOffOverlay.setVisibility(View.VISIBLE);
                ActivityUtils.setFullScreen(this);
            } else if (distance > lastSensorValue) {
                this.screenOffOverlay.setVisibility(View.GONE);
                ActivityUtils.clearFullScreen(this);
            }
        }
        lastSensorValue = distance;
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }

    public static void start(final Context ctx, final boolean isFaQi) {
        // When finishActivitiesAbove returns true, no new intent is sent.
        if (ActivityStack.getInstance().finishActivitiesAbove(ChatroomHallAct.class))
            return;
        Intent intent = new Intent();
        // Read back in onGroupInfo to decide whether the member picker opens.
        intent.putExtra("KEY_TYPE", isFaQi);
        intent.setClass(ctx, ChatroomHallAct.class);
        ctx.startActivity(intent);
    }

}
