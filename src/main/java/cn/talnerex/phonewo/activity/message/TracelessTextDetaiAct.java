package cn.talnerex.phonewo.activity.message;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.custom_view.bubble.TracelessTimerManager;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.utils.PinyinUtils;

/**
 * Shows a traceless text message (KEY_ASSIST) while its bubble is held down. Opening it starts the
 * message's countdown; the screen closes when the finger is lifted in the chat (2052) or when the
 * countdown ends, and the message is then burnt.
 */
public class TracelessTextDetaiAct extends BaseAct implements TracelessTimerManager.TracelessTimerListener {

    PNMessage message;
    private TextView timeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_traceless_detail_message);
        registerMessageIds(2052);
        message = (PNMessage) getIntent().getSerializableExtra("KEY_ASSIST");
        timeText = (TextView) findViewById(ViewIds.tv_traceless_time);
        ((TextView) findViewById(ViewIds.tv_traceless_txt)).setText(
                PinyinUtils.toEmojiSpannable(message.getContent(), false));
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
        return false;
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
