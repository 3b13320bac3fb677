/*
 * Plays one audio source at a time through AudioPlayer and switches it between loudspeaker and
 * earpiece as the proximity sensor reports the phone near or far. play registers the sensor and
 * starts the player. Each sensor reading is compared with a reference distance saved in global
 * storage; a change of state goes through scheduleSpeakerRoute, which posts a SpeakerSwitchTask on
 * the main-thread handler that restarts the same source on the other stream after 500 ms. While a
 * source plays, SensorPollTask reports the position every 300 ms. stop and the completion and
 * error callbacks clear the player, source and earpiece flag and unregister the sensor; the
 * PlaybackListener is held only through a WeakReference.
 */
package cn.talnerex.phonewo.service;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.audio.AudioPlayer;
import com.audio.AudioPlayerListener;

import java.lang.ref.WeakReference;

public class ProximitySpeakerController implements SensorEventListener, AudioPlayerListener {

    private SensorManager sensorManager;
    /**
     * Path of the source now loaded. Player events for other paths are ignored, and
     * SpeakerSwitchTask restarts playback from this path.
     */
    String currentSource;
    Handler handler;
    private Context context;
    private AudioManager audioManager;
    private Sensor proximitySensor;
    private WeakReference<PlaybackListener> callbackRef;
    /**
     * True while the live player uses the voice-call stream; stop and the player callbacks use it
     * to restore speakerphone and audio mode.
     */
    boolean earpieceOn;
    AudioPlayer player;
    /**
     * The value -100 means no reference reading yet, both here and in storage.
     */
    private float firstSensorDistance;
    private boolean isFirstDistanceKnown;
    private boolean isFirstDistanceFar;
    private int mode;
    /**
     * Current proximity state, starting far; play uses it to choose the first route.
     */
    private boolean isFar;
    /**
     * At most one route change waits on the handler; SpeakerSwitchTask clears this slot when it
     * runs.
     */
    SpeakerSwitchTask pendingSpeakerTask;

    public Runnable pollTask = new SensorPollTask(this);


    /**
     * This constructor leaves sensorManager null, so registering and unregistering do nothing and
     * proximity never changes the route; mode becomes the stream type for startPlayer, and 0
     * forces the voice-call path.
     */
    public ProximitySpeakerController(Context context, int mode) {

        this.currentSource = null;
        this.earpieceOn = false;
        this.firstSensorDistance = SharedStorageManager.getInstance().getGlobalStorage().getFloat("FIRST_SENSOR_DISTANCE", -100f);
        this.isFirstDistanceKnown = SharedStorageManager.getInstance().getGlobalStorage().getBoolean("IS_KNOWN_FIRST_SENSOR_DISTANCE", false);
        this.isFirstDistanceFar = SharedStorageManager.getInstance().getGlobalStorage().getBoolean("IS_FIRST_SENSOR_DISTANCE_FAR", true);
        this.mode = AudioManager.STREAM_MUSIC;
        this.isFar = true;
        this.context = context;
        this.mode = mode;
        this.handler = new Handler(Looper.getMainLooper());
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public ProximitySpeakerController(Context context) {
        this.currentSource = null;
        this.earpieceOn = false;
        this.firstSensorDistance = SharedStorageManager.getInstance().getGlobalStorage().getFloat("FIRST_SENSOR_DISTANCE", -100f);
        this.isFirstDistanceKnown = SharedStorageManager.getInstance().getGlobalStorage().getBoolean("IS_KNOWN_FIRST_SENSOR_DISTANCE", false);
        this.isFirstDistanceFar = SharedStorageManager.getInstance().getGlobalStorage().getBoolean("IS_FIRST_SENSOR_DISTANCE_FAR", true);
        this.mode = AudioManager.STREAM_MUSIC;
        this.isFar = true;
        this.context = context;
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        this.handler = new Handler(Looper.getMainLooper());
        this.isFar = true;
        this.sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        if (this.sensorManager != null) {
            this.proximitySensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
    }

    public void setCallback(PlaybackListener callback) {
        this.callbackRef = new WeakReference<PlaybackListener>(callback);
    }

    protected PlaybackListener getCallback() {
        return this.callbackRef == null ? null : this.callbackRef.get();
    }

    /**
     * Registers the sensor only when nothing is playing. The callback is set after startPlayer, so
     * a listener from earlier playback still gets onStopped when the old player is reset.
     */
    public void play(String source, PlaybackListener callback) {
        if (!isPlaying()) {
            registerSensor();
        }
        startPlayer(source, !this.isFar);
        setCallback(callback);
    }

    /**
     * Always replaces any current player. useEarPiece with an AudioManager, or mode 0, turns
     * speakerphone off, uses the voice-call stream and sets earpieceOn true; otherwise mode is the
     * stream type.
     */
    synchronized void startPlayer(String source, boolean useEarPiece) {
        if (this.player != null) {
            resetPlayer();
        }
        this.player = new AudioPlayer();
        this.player.setDataSource(source);
        if ((useEarPiece && this.audioManager != null) || this.mode == 0) {
            this.earpieceOn = true;
            this.audioManager.setSpeakerphoneOn(false);
            this.player.setStreamType(AudioManager.STREAM_VOICE_CALL);
        } else {
            this.player.setStreamType(this.mode);
        }
        this.player.setListener(this);
        // Set before start so that onPlayStarted's path check can match this source.
        this.currentSource = source;
        this.player.start();
    }

    private void registerSensor() {
        if (this.sensorManager != null) {
            this.sensorManager.registerListener(this, this.proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    private void unregisterSensor() {
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this, this.proximitySensor);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // The first reading is taken as the reference; later readings above it count as far, below it as near
    @Override
    @Deprecated
    public void onSensorChanged(SensorEvent event) {

        // Readings are ignored while a wired headset is on, so the route stays as it is.
        if (!this.audioManager.isWiredHeadsetOn()) {
            float[] its = event.values;
            if (its != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                float newDistance = its[0];
                // Example: a first reading of 5.0 only becomes the stored reference. A later 0.0
                // is below it, which marks the reference as far and switches to earpiece. A later
                // 5.0 equals the reference, and since the reference is known to be far, it
                // switches to speaker.
                if (this.firstSensorDistance == -100f) {
                    this.firstSensorDistance = newDistance;
                    SharedStorageManager.getInstance().getGlobalStorage().put("FIRST_SENSOR_DISTANCE", Float.valueOf(newDistance));
                } else if (newDistance > this.firstSensorDistance) {
                    // The first reading that differs from the reference settles, once and in
                    // storage, whether the reference means far; later equal readings reuse that
                    // answer.
                    if (!this.isFirstDistanceKnown) {
                        this.isFirstDistanceFar = false;
                        this.isFirstDistanceKnown = true;
                        SharedStorageManager.getInstance().getGlobalStorage().put("IS_KNOWN_FIRST_SENSOR_DISTANCE", Boolean.valueOf(true));
                        SharedStorageManager.getInstance().getGlobalStorage().put("IS_FIRST_SENSOR_DISTANCE_FAR", Boolean.valueOf(false));
                    }
                    // Called before isFar is updated, because the switch methods compare against
                    // the old state.
                    switchToSpeaker();
                    this.isFar = true;
                } else if (newDistance < this.firstSensorDistance) {
                    if (!this.isFirstDistanceKnown) {
                        this.isFirstDistanceFar = true;
                        this.isFirstDistanceKnown = true;
                        SharedStorageManager.getInstance().getGlobalStorage().put("IS_KNOWN_FIRST_SENSOR_DISTANCE", Boolean.valueOf(true));
                        SharedStorageManager.getInstance().getGlobalStorage().put("IS_FIRST_SENSOR_DISTANCE_FAR", Boolean.valueOf(true));
                    }
                    switchToEarpiece();
                    this.isFar = false;
                } else if (this.isFirstDistanceFar) {
                    switchToSpeaker();
                    this.isFar = true;
                } else {
                    switchToEarpiece();
                    this.isFar = false;
                }
            }
        }
    }

    /**
     * Schedules only when the state actually flips, so repeated far readings do nothing.
     */
    private void switchToSpeaker() {
        if (!this.isFar) {
            scheduleSpeakerRoute(false);
        }
    }

    private void switchToEarpiece() {
        if (this.isFar) {
            scheduleSpeakerRoute(true);
        }
    }

    /**
     * earpieceOn is read before resetPlayer clears it. When it was true, speakerphone is turned
     * off and the audio mode returns to normal.
     */
    public synchronized void stop() {
        boolean useEarPiece = this.earpieceOn;
        resetPlayer();
        unregisterSensor();
        // The route is restored even though the sensor is already unregistered.
        if (useEarPiece && this.audioManager != null) {
            this.audioManager.setSpeakerphoneOn(false);
            this.audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    /**
     * 0 when there is no player.
     */
    public int getPlayPosition() {
        return this.player != null ? this.player.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return this.player == null ? false : this.player.isPlaying();
    }

    // Debounces route changes so the player is restarted only once the sensor state settles
    private void scheduleSpeakerRoute(boolean newEarpieceOn) {
        // A pending task aimed at the same route is kept, so its 500 ms delay is not restarted. An
        // opposite one is cancelled, so if near then far arrive within 500 ms, the earpiece switch
        // is dropped and the speaker task finds the route already matching and restarts nothing.
        if (this.pendingSpeakerTask != null) {
            if (this.pendingSpeakerTask.earpieceOn == newEarpieceOn) {
                return;
            }
            this.handler.removeCallbacks(this.pendingSpeakerTask);
            this.pendingSpeakerTask = null;
        }
        this.pendingSpeakerTask = new SpeakerSwitchTask(this, newEarpieceOn);
        this.handler.postDelayed(this.pendingSpeakerTask, 500L);
    }

    public String getCurrentSource() {
        return this.currentSource;
    }

    /**
     * Afterwards the weak reference holds null, so later events reach no listener.
     */
    public void release() {
        stop();
        setCallback(null);
    }

    /**
     * Stops polling and sends onStopped before clearing the player, source and earpiece flag.
     */
    private void resetPlayer() {
        if (this.player != null) {
            this.player.stop();
            this.handler.removeCallbacks(this.pollTask);
            PlaybackListener callback = getCallback();
            if (callback != null) {
                callback.onStopped();
            }
            this.player = null;
            this.currentSource = null;
            this.earpieceOn = false;
        }
    }

    @Override
    public void onPlayStarted(String path) {
        // Events whose path differs from currentSource come from a replaced player and are
        // ignored; path must not be null. A match starts the 300 ms progress polling.
        if (path.equals(this.currentSource)) {
            this.handler.post(this.pollTask);
            PlaybackListener callback = getCallback();
            if (callback != null) {
                callback.onStarted();
            }
        }
    }

    @Override
    public void onPlayCompleted(String path) {
        // Speakerphone and audio mode are restored before the path check, so this happens even for
        // a stale path; the sensor is unregistered afterwards in either case.
        if (this.earpieceOn && this.audioManager != null) {
            this.audioManager.setSpeakerphoneOn(false);
            this.audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        if (path.equals(this.currentSource)) {
            this.handler.removeCallbacks(this.pollTask);
            PlaybackListener callback = getCallback();
            if (callback != null) {
                // Sends onStopped, then onFinished; on error the order is onError, then onStopped.
                callback.onStopped();
                callback.onFinished();
            }
            this.player = null;
            this.currentSource = null;
            this.earpieceOn = false;
        }
        unregisterSensor();
    }

    @Override
    public void onPlayError(String path) {
        if (this.earpieceOn && this.audioManager != null) {
            this.audioManager.setSpeakerphoneOn(false);
            this.audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        if (path.equals(this.currentSource)) {
            this.handler.removeCallbacks(this.pollTask);
            PlaybackListener callback = getCallback();
            if (callback != null) {
                callback.onError();
                callback.onStopped();
            }
            this.player = null;
            this.currentSource = null;
            this.earpieceOn = false;
        }
        unregisterSensor();
    }
}
