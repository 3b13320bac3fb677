// Stands in for the vendor's audio pack: the call audio adapter. The pack file it loads is a JSON
// object whose "roomId", "appId", "userId" and "token" are the account's audio channel; the call
// progress sounds are the device's tones.
package cn.longmaster.phoneplus.audioadapter.model;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AudioAdapterFile {

    /** The longest a ring-back tone plays when nothing stops it. */
    private static final int RING_BACK_MILLIS = 60000;

    private final Context context;
    private final int streamType;
    private ToneGenerator tones;
    private ChannelInfo channelInfo = new ChannelInfo(new JSONObject());

    /** streamType -1 is the voice-call stream. */
    public AudioAdapterFile(Context context, int streamType) {
        this.context = context;
        this.streamType = streamType == -1 ? AudioManager.STREAM_VOICE_CALL : streamType;
    }

    /**
     * Reads the pack; false when it is not a pack.
     */
    public synchronized boolean load(InputStream in, String authKey) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            channelInfo = new ChannelInfo(new JSONObject(out.toString("UTF-8")));
            return true;
        } catch (IOException e) {
            return false;
        } catch (JSONException e) {
            return false;
        }
    }

    public synchronized ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    /**
     * "ringBack" rings until the next sound or event; "afterVoice" is a short beep.
     */
    public synchronized void play(String sound) {
        ToneGenerator generator = tones();
        generator.stopTone();
        if ("ringBack".equals(sound)) {
            generator.startTone(ToneGenerator.TONE_SUP_RINGTONE, RING_BACK_MILLIS);
        } else if ("afterVoice".equals(sound)) {
            generator.startTone(ToneGenerator.TONE_PROP_BEEP, 200);
        }
    }

    /**
     * The phase of a call or voice room: "ringBack" rings, "afterVoice" (talking) puts the audio
     * in communication mode, "reset" (over) back to normal; each ends the sound playing.
     */
    public synchronized void processEvent(String event) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if ("ringBack".equals(event)) {
            play(event);
            return;
        }
        if (tones != null) {
            tones.stopTone();
        }
        if ("afterVoice".equals(event)) {
            audio.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else if ("reset".equals(event)) {
            audio.setMode(AudioManager.MODE_NORMAL);
        }
    }

    public void sendAction(String action) {
        processEvent(action);
    }

    public synchronized void release() {
        if (tones != null) {
            tones.release();
            tones = null;
        }
        channelInfo = new ChannelInfo(new JSONObject());
    }

    private ToneGenerator tones() {
        if (tones == null) {
            tones = new ToneGenerator(streamType, ToneGenerator.MAX_VOLUME);
        }
        return tones;
    }

    /** The account's audio channel, "" for what the pack does not name. */
    public static class ChannelInfo {
        private final String roomId;
        private final String appId;
        private final String userId;
        private final String token;

        ChannelInfo(JSONObject json) {
            roomId = json.optString("roomId");
            appId = json.optString("appId");
            userId = json.optString("userId");
            token = json.optString("token");
        }

        public String getRoomId() {
            return roomId;
        }

        public String getAppId() {
            return appId;
        }

        public String getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }
    }
}
