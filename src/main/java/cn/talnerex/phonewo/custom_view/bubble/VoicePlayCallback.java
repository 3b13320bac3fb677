/*
 * Updates a voice bubble's views from VoicePlayer playback events and, when a received voice
 * finishes, chains to the next one. bind stores the holder weakly and stores a clone of the
 * message. Each view event returns early unless the holder is still alive and its filePath equals
 * the bound message's voice path, so a holder that now shows another voice is left untouched. The
 * same instance, voice.playCallBackListener, is rebound by VoicePlayClickListener and
 * VoicePlayDelayedTask, so each bind redirects every later event.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.view.View;
import android.widget.ProgressBar;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.PlaybackListener;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import java.lang.ref.WeakReference;

final class VoicePlayCallback implements PlaybackListener {

    private WeakReference<VoiceViewHolder> holderRef;
    PNMessage message;

    final BubbleVoice voice;

    VoicePlayCallback(BubbleVoice voice) {
        this.voice = voice;
    }

    public void bind(VoiceViewHolder holder, PNMessage message) {
        // A null holder, as VoicePlayDelayedTask passes, gives a reference whose get returns null.
        // View events for that playback then change nothing, while onFinished still runs because
        // it does not use the holder.
        holderRef = new WeakReference<>(holder);
        this.message = message.clone();
    }

    @Override
    public void onStopped() {
        if (holderRef == null || message == null) {
            return;
        }
        VoiceViewHolder holder = holderRef.get();
        if (holder == null || message == null || !message.getVoiceFilePath().equals(holder.filePath)) {
            return;
        }
        // The label goes back to the full duration followed by a double quote, e.g. a time of 5
        // shows 5".
        holder.timeText.setText(message.getTime() + "\"");
        ViewAnimUtils.setVisibilityChanged(holder.progress, View.INVISIBLE);
        // Right-side bubbles use the play2 icon and left-side bubbles use play1. The start handler
        // uses the same rule with the stop icons.
        holder.icon.setImageResource(holder.isRightSide ? DrawableResources.ic_media_play2 : DrawableResources.ic_media_play1);
    }

    @Override
    public void onStarted() {
        if (holderRef == null || message == null) {
            return;
        }
        VoiceViewHolder holder = holderRef.get();
        if (holder == null || message == null || !message.getVoiceFilePath().equals(holder.filePath)) {
            return;
        }
        holder.timeText.setText("0\"");
        holder.progress.setProgress(0);
        // The bar's maximum is in milliseconds to match the currentTime values from onProgress,
        // e.g. a 5 second voice gets a max of 5000.
        try {
            // 毫秒
            holder.progress.setMax(message.getTime() * 1000);
        } catch (NumberFormatException e) {
            // 默认按1秒处理
            holder.progress.setMax(1000);
        }
        ViewAnimUtils.setVisibilityChanged(holder.progress, View.VISIBLE);
        holder.icon.setImageResource(holder.isRightSide ? DrawableResources.ic_media_stop2 : DrawableResources.ic_media_stop1);

    }

    @Override
    public void onProgress(int currentTime) {
        if (holderRef == null || message == null) {
            return;
        }
        VoiceViewHolder holder = holderRef.get();
        if (holder == null || message == null || !message.getVoiceFilePath().equals(holder.filePath)) {
            return;
        }
        // currentTime is in milliseconds and is shown in whole seconds, e.g. 3400 shows as 3".
        holder.timeText.setText(String.valueOf(currentTime/1000) + "\"");
        ProgressBar bar = holder.progress;
        // If the bar is hidden, its max is set from the duration and it is made visible directly,
        // so progress still appears even without a visible bar from the start event.
        if (bar.getVisibility() != ProgressBar.VISIBLE) {
            try {
                bar.setMax(message.getTime() * 1000);
            } catch (NumberFormatException e) {
                // 默认按1秒处理
                bar.setMax(1000);
            }
            bar.setProgress(currentTime);
            bar.setVisibility(ProgressBar.VISIBLE);
        }
        bar.setProgress(currentTime);
    }

    @Override
    public void onError() {
        if (holderRef == null || message == null) {
            return;
        }
        VoiceViewHolder holder = holderRef.get();
        if (holder == null || message == null || !message.getVoiceFilePath().equals(holder.filePath)) {
            return;
        }

        // An error resets the views exactly as a stop does: full duration, hidden progress bar and
        // the play icon.
        holder.timeText.setText(message.getTime() + "\"");
        ViewAnimUtils.setVisibilityChanged(holder.progress, View.INVISIBLE);
        holder.icon.setImageResource(holder.isRightSide ? DrawableResources.ic_media_play2 : DrawableResources.ic_media_play1);
    }

    @Override
    public void onFinished() {
        if(message == null){
            return;
        }
        // Chaining continues only for a received voice (direction 0), and only while mIsDoPlayEnd
        // is true. The click listener sets that flag when the tapped voice was not in state 3.
        // VoicePlayDelayedTask does not reset the flag, so consecutive next voices keep chaining
        // until a tap clears it.
        if(message.getDirection() != 0 || !BubbleVoice.mIsDoPlayEnd){
            return;
        }
        // 接收方
        BubbleVoice.mIsDoPlayEnd = true;
        // The lookup is handed to ThreadManager and works from the message clone bound for the
        // voice that just finished.
        ThreadManager.getInstance().submit(new VoiceMarkReadTask(this));
    }

}
