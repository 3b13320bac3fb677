/*
 * Caches the views of one voice bubble row: the icon, duration text, progress bar and side flag.
 * It also holds the row's click listener and the file path that playback events are matched
 * against.
 */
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
     * VoicePlayCallback compares this by equals against the message path.
     */
    Object filePath;
    ImageView icon;
    TextView timeText;
    VoicePlayClickListener clickListener;
    ProgressBar progress;
    boolean isRightSide;
}
