// Stands in for the vendor's audio pack: plays a raw sound resource on the given stream, over
// MediaPlayer.
package cn.longmaster.phoneplus.audioadapter.model;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

public class AudioPlayer {

    private final Context context;
    private final int streamType;
    private MediaPlayer player;

    public AudioPlayer(Context context, int streamType, AudioAdapterFile adapter) {
        this.context = context;
        this.streamType = streamType;
    }

    /** Plays the raw resource, over and over when loop; a resource that can't be played is skipped. */
    public synchronized void play(int rawId, boolean loop) {
        stop();
        MediaPlayer mp = new MediaPlayer();
        try {
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(rawId);
            try {
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                afd.close();
            }
            mp.setAudioStreamType(streamType);
            mp.setLooping(loop);
            mp.prepare();
            mp.start();
            player = mp;
        } catch (Exception e) {
            mp.release();
        }
    }

    public synchronized void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
            }
            player.release();
            player = null;
        }
    }

    public void release() {
        stop();
    }
}
