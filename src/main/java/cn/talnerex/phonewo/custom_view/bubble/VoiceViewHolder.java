package cn.talnerex.phonewo.custom_view.bubble;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class VoiceViewHolder {

    final BubbleVoice voice;

    VoiceViewHolder(BubbleVoice voice) {
        this.voice = voice;
    }

    /**
     * VoicePlayCallback compares this with != against the message path. It must be the same String
     * instance, not just equal text.
     */
    Object filePath;
    ImageView icon;
    TextView timeText;
    VoicePlayClickListener clickListener;
    ProgressBar progress;
    boolean isRightSide;
}
