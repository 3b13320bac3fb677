/*
 * Incoming call screen. It wakes the device and shows over the lock screen, plays a looping
 * ringtone, and shows the caller's avatar and name. Accept starts VoiceChatAct and closes this
 * screen; refuse only sends requestNotices. The screen closes itself when a 2098 call-state
 * message reports any state other than 2, and the back key is swallowed. launch finishes any
 * existing instance before starting a new one, so only one of these screens is on the activity
 * stack.
 */
package cn.talnerex.phonewo.activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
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
import cn.talnerex.phonewo.RawResourceIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.message.VoiceChatAct;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.model.CallInfo;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.ActivityStack;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.service.UserNameHelper;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;
import cn.talnerex.phonewo.utils.Logger;

import java.io.IOException;

public class VoiceCallDetailAct extends BaseAct
{
    private ImageView avatarBgView;
    private TextView titleView;
    private SimpleAsyncImageView avatarView;
    private TextView userNameView;
    private ImageButton acceptButton;
    private ImageButton refuseButton;

    int userId;
    private UserDetail userDetail;
    private String logTag = "VoiceCallDetailAct";

    private MediaPlayer ringPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // These flags let the screen appear over the keyguard, switch the display on, dismiss the
        // keyguard, and keep the screen on while it is shown.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(LayoutIds.activity_chatroom_invite);
        markVoiceBarHidden();
        // The caller id defaults to 0 when the extra is missing; initViews and both buttons use
        // it.
        userId = getIntent().getIntExtra("KEY_USER_ID", 0);

        initRootViews();
        initViews();
        // Subscribes to ids 2098 and 2002; only 2098 is acted on in handleMessage here.
        registerMessageIds(new int[]{2098, 2002});
        // MediaPlayer.create returns an already prepared player, which is why it is stopped first
        // below.
        ringPlayer = MediaPlayer.create(this, RawResourceIds.ring_sun);

        ringPlayer.setLooping(true);

        try {
            // A stopped player must be prepared again before start, so the order is stop, prepare,
            // start. If prepare throws IOException, start is skipped and no ringtone plays.
            ringPlayer.stop();
            ringPlayer.prepare();
            ringPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ringPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            public void onPrepared(MediaPlayer player) {
            }
        });

    }

    @Override
    protected void onDestroy() {

        // Stopping before release ends the looping ringtone before the native player is freed.
        if( ringPlayer != null )
        {
            ringPlayer.stop();
            ringPlayer.release();
        }

        super.onDestroy();
    }

    private void initRootViews()
    {
        avatarView = (SimpleAsyncImageView) findViewById(ViewIds.chatroom_inivte_avatar);
        userNameView = (TextView) findViewById(ViewIds.chattroom_inivte_user_name);
        acceptButton = (ImageButton) findViewById(ViewIds.chatroom_invite_accept_btn);
        refuseButton = (ImageButton) findViewById(ViewIds.chatroom_invite_refuse_btn);
        titleView = (TextView) findViewById(ViewIds.chatroom_inivte_title);
        avatarBgView = (ImageView) findViewById(ViewIds.chatroom_inivte_avatar_bg);
        // The scale animation loaded from AnimRes.scale_call_avatar_bg is attached to the avatar
        // background view.
        AnimationSet avatarBgAnim = (AnimationSet) AnimationUtils.loadAnimation(this, AnimRes.scale_call_avatar_bg);
        avatarBgView.setAnimation(avatarBgAnim);

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requestHistory is sent before VoiceChatAct is started with mode 1 and the caller
                // id, and this screen then finishes with a fade.
                ServiceClient.getInstance().requestHistory();
                VoiceChatAct.start(VoiceCallDetailAct.this, 1, userId);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refuse only sends requestNotices; the screen stays until a 2098 message with a
                // state other than 2 finishes it.
                ServiceClient.getInstance().requestNotices();
            }
        });

    }

    private void initViews()
    {
        // When no detail is cached, the name label is left unbound, but the avatar is still loaded
        // by user id.
        userDetail = UserDetailManager.getInstance().getUserDetail(userId);
        titleView.setText(StringRes2.xin_de_lai_dian);
        AvatarLoadTask.loadAvatar(avatarView, userId, AvatarLoadTask.DefaultAvatar.LARGE);
        if( userDetail != null )
        {
            UserNameHelper.bindUserName(userId, userNameView, userDetail.getName());
        }
    }

    /**
     * Used to raise the screen from any context. FLAG_ACTIVITY_NEW_TASK allows a non-activity
     * context to start it, and the fade transition is applied only when the context is an
     * Activity.
     */
    public static void launch(Context context, int userId, int type)
    {
        // Closing existing instances first keeps a single incoming call screen.
        ActivityStack.getInstance().finishActivitiesOfClass(VoiceCallDetailAct.class);
        Intent intent = new Intent(context, VoiceCallDetailAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("KEY_USER_ID", userId);
        intent.putExtra("KEY_TYPE", type);
        context.startActivity(intent);
        if( context instanceof Activity )
        {
            Activity activity = (Activity)context;
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * ActMessageHandler has already switched volume streams for 2098 before this runs. Returning
     * false lets it go on to its shared ids.
     */
    @Override
    protected boolean handleMessage(android.os.Message msg)
    {
        Bundle data = msg.getData();
        switch (msg.what) {
            case 2098:
                CallInfo callInfo = (CallInfo) data.getSerializable("KEY_CALL_INFO");
                Logger.log(logTag, "通话状态" + callInfo.getState());
                // State 2 keeps the screen open, and every other state closes it with a fade-out
                // only.
                switch (callInfo.getState()) {
                    case 2:
                        break;
                    default:
                        finish();
                        overridePendingTransition(0, android.R.anim.fade_out);
                        break;
                }
                break;
        }

        return false;
    }

    @Override
    protected int getBackgroundResId() {
        return DrawableResources.bg_chatroom_invite;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not close the screen, so it can only end through accept or a call-state
        // update.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected boolean hasTouchClose() {
        return false;
    }
}
