package cn.talnerex.phonewo.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import cn.talnerex.phonewo.custom_view.bubble.TracelessTimerManager;
import cn.talnerex.phonewo.model.PNMessage;

/**
 * Plays the video of a traceless video message (KEY_ASSIST) while its bubble is held down. The
 * countdown starts with playback and shows in the time label; the screen closes when the finger is
 * lifted in the chat (2052) or when the countdown ends, and the message is then burnt.
 */
public class TracelessVideoDetailAct extends VideoPreviewAct implements TracelessTimerManager.TracelessTimerListener {

    PNMessage message;

    public static void start(Context c, String thumbPath, String thumbUrl, String videoPath, String videoUrl,
                             boolean loop, PNMessage message) {
        Intent intent = new Intent(c, TracelessVideoDetailAct.class);
        intent.putExtra(KEY_THUMB_PATH, thumbPath);
        intent.putExtra(KEY_THUMB_URL, thumbUrl);
        intent.putExtra(KEY_VIDEO_PATH, videoPath);
        intent.putExtra(KEY_VIDEO_URL, videoUrl);
        intent.putExtra(KEY_LOOP, loop);
        intent.putExtra("KEY_ASSIST", message);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        message = (PNMessage) getIntent().getSerializableExtra("KEY_ASSIST");
        super.onCreate(savedInstanceState);
        registerMessageIds(2052);
    }

    @Override
    protected void onPlaybackEvent(int what) {
        TracelessTimerManager.getInstance().add(this, message, false);
        if (!TracelessTimerManager.getInstance().isPlay(message)) {
            TracelessTimerManager.getInstance().start();
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        if (msg.what == 2052) {
            finish();
            return true;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onProgress(PNMessage msg, int time) {
        timeText.setText(String.valueOf(time));
    }

    @Override
    public void onEnd(PNMessage msg) {
        finish();
    }

    @Override
    public void start(PNMessage msg) {
    }
}
