/*
 * Starts playback as soon as the MediaPlayer finishes preparing.
 */
package cn.talnerex.phonewo.activity.other;

import android.media.MediaPlayer;

class PlayerStartListener implements MediaPlayer.OnPreparedListener {

    final VoiceCallDetailAct act;

    PlayerStartListener(VoiceCallDetailAct act){
        this.act = act;
    }
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
