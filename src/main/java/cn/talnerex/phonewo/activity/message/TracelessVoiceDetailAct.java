/*
 * Builds a looping four-frame speaker animation, registers this screen with TracelessTimerManager
 * for the message, and posts the voice start to the message handler. Countdown ticks reach the
 * time label through onProgress. onEnd stops the animation and closes the screen, and message 2052
 * closes it too.
 */
package cn.talnerex.phonewo.activity.message;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.custom_view.bubble.TracelessTimerManager;
import cn.talnerex.phonewo.model.PNMessage;

/**
 * Shown while the bubble of a traceless voice message (KEY_ASSIST) is held down and its voice
 * plays: an animated speaker and the countdown. It closes when the finger is lifted in the chat
 * (2052) or when the countdown ends, and the message is then burnt.
 */
public class TracelessVoiceDetailAct extends BaseAct implements TracelessTimerManager.TracelessTimerListener {

    PNMessage message;
    ImageView animView;
    AnimationDrawable animation;
    private TextView timeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_traceless_voice_detail);
        registerMessageIds(2052);
        message = (PNMessage) getIntent().getSerializableExtra("KEY_ASSIST");
        timeText = (TextView) findViewById(ViewIds.voice_traceless_time);
        animView = (ImageView) findViewById(ViewIds.iv_traceless_voice);
        animation = new AnimationDrawable();
        // Each frame stays 300 ms, so one pass of the four frames takes 1.2 s; setOneShot(false)
        // repeats the cycle.
        int[] frames = {DrawableResources.message_detail_ui_play_voice_one, DrawableResources.message_detail_ui_play_voice_two,
                DrawableResources.message_detail_ui_play_voice_three, DrawableResources.message_detail_ui_play_voice_four};
        for (int frame : frames) {
            animation.addFrame(getResources().getDrawable(frame), 300);
        }
        animation.setOneShot(false);
        animView.setImageDrawable(animation);
        // Unlike the picture and text screens, this one does not call
        // TracelessTimerManager.start() or check isPlay here.
        TracelessTimerManager.getInstance().add(this, message, false);
        // Posted rather than run directly, so it runs only after onCreate has returned and the
        // views and animation are set.
        getMessageHandler().post(new StartVoicePlaybackRunnable(this));
    }

    @Override
    protected boolean handleMessage(Message msg) {
        if (msg.what == 2052) {
            finish();
            return true;
        }
        // Other messages are not handed to the base class's handler.
        return false;
    }

    @Override
    public void onProgress(PNMessage msg, int time) {
        // The label shows the bare number the timer reports, with no unit.
        timeText.setText(String.valueOf(time));
    }

    @Override
    public void onEnd(PNMessage msg) {
        animation.stop();
        finish();
    }

    @Override
    public void start(PNMessage msg) {
    }
}
