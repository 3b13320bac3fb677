package cn.talnerex.phonewo.service;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

/**
 * Short alerts: the default notification sound and a vibration, as the ringer mode allows.
 */
public class AudioRouter {

	private static AudioRouter instance;

	private Ringtone ringtone;

	public static synchronized AudioRouter getInstance() {
		if (instance == null) {
			instance = new AudioRouter();
		}
		return instance;
	}

	/**
	 * The sound plays only in normal ringer mode, the vibration in any mode but silent.
	 */
	public synchronized void playAlert(Context context, boolean playSound, boolean vibrate) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int ringerMode = audioManager.getRingerMode();
		if (playSound && ringerMode == AudioManager.RINGER_MODE_NORMAL) {
			if (ringtone == null) {
				ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			}
			if (ringtone != null && !ringtone.isPlaying()) {
				ringtone.play();
			}
		}
		if (vibrate && ringerMode != AudioManager.RINGER_MODE_SILENT) {
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator != null) {
				vibrator.vibrate(300);
			}
		}
	}

	/**
	 * The default notification sound changed: the next alert loads it again.
	 */
	public synchronized void reloadRingtone() {
		ringtone = null;
	}
}
