package cn.talnerex.phonewo.custom_view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.input_box.InputBoxView;
import cn.talnerex.phonewo.utils.TimeUtils;

/**
 * Panel shown over the chat while a voice message is recorded: a microphone, the recording time,
 * and a cancel sign while the finger is over the panel. Releasing the finger there cancels the
 * recording; at LIMIT_SECONDS the recording is ended and sent.
 */
public class PressRecorderView extends FrameLayout implements InputBoxView {

    /** The longest clip: one the limit ends is reported as 300000 ms (VoiceRecordCallbackImpl). */
    static final int LIMIT_SECONDS = 300;

    private final View micContainer;
    private final View cancelView;
    private final View cancelTip;
    private final TextView timeText;
    private OnInputStartListener recorderOverListener;
    private int seconds;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            timeText.setText(TimeUtils.formatDuration(seconds * 1000L));
            if (seconds < LIMIT_SECONDS) {
                postDelayed(this, 1000);
            } else if (recorderOverListener != null) {
                recorderOverListener.onInputStart();
            }
        }
    };

    public PressRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, LayoutIds.view_press_recorder_layout, this);
        micContainer = findViewById(ViewIds.recorder_mic_container);
        cancelView = findViewById(ViewIds.recorder_cancle);
        cancelTip = findViewById(ViewIds.recorder_cancle_tip);
        timeText = (TextView) findViewById(ViewIds.recorder_time_tv_recorder);
        ((ImageView) findViewById(ViewIds.recorder_mic_black)).setImageResource(DrawableResources.recorder_mic_black);
        ((ImageView) findViewById(ViewIds.recorder_mic_white)).setImageResource(DrawableResources.recorder_mic_white);
        ((ImageView) cancelView).setImageResource(DrawableResources.recorder_cancle);
    }

    /**
     * Told when the longest allowed recording time has been reached.
     */
    public void setOnRecorderOverListener(OnInputStartListener listener) {
        this.recorderOverListener = listener;
    }

    @Override
    public void hidePanel() {
        setVisibility(View.GONE);
    }

    /**
     * Shows the cancel sign instead of the microphone while the finger is over the panel.
     */
    @Override
    public void setCancle(boolean cancel) {
        micContainer.setVisibility(cancel ? View.GONE : View.VISIBLE);
        cancelView.setVisibility(cancel ? View.VISIBLE : View.GONE);
        cancelTip.setSelected(cancel);
    }

    /**
     * Screen area where releasing the finger cancels the recording.
     */
    @Override
    public Rect getLocationRect() {
        if (getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
    }

    /**
     * Shows the panel and counts the seconds up to the limit.
     */
    @Override
    public void onRecordStart() {
        seconds = 0;
        timeText.setText(TimeUtils.formatDuration(0));
        setCancle(false);
        setVisibility(View.VISIBLE);
        removeCallbacks(tick);
        postDelayed(tick, 1000);
    }

    @Override
    public void onRecordEnd() {
        removeCallbacks(tick);
        setCancle(false);
        hidePanel();
    }
}
