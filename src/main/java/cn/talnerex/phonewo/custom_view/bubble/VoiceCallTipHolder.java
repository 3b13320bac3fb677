/*
 * Holds the text view of a voice-call tip bubble together with the bubble it belongs to.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.widget.TextView;

final class VoiceCallTipHolder {

    final BubbleVoiceCallTip tip;
    TextView text;

    VoiceCallTipHolder(BubbleVoiceCallTip voiceCallTip) {
        tip = voiceCallTip;
    }
}
