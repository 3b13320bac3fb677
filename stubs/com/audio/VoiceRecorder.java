// Stands in for the vendor's audio pack: the voice recorder, over MediaRecorder. A recording goes
// to dir + name; the listener is told when it starts, and when it stops the listener is told and the
// callback gets the file, its length in milliseconds and false (the file is kept).
package com.audio;

import android.media.MediaRecorder;

import cn.talnerex.phonewo.service.record.RecordCallback;

import java.io.File;

public class VoiceRecorder {

    private com.d.a listener;
    private MediaRecorder recorder;
    private String path;
    private RecordCallback callback;
    private long startMillis;

    public synchronized void setRecordListener(com.d.a listener, long key) {
        this.listener = listener;
    }

    public synchronized boolean isRecording() {
        return recorder != null;
    }

    /**
     * A recording already going on is stopped first. One that can't start ends at once, 0 ms long.
     */
    public void start(String dir, String name, RecordCallback callback) {
        stop();
        File file = new File(dir, name);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            r.setOutputFile(file.getPath());
            r.prepare();
            r.start();
        } catch (Exception e) {
            r.release();
            callback.onRecordComplete(file.getPath(), 0, false);
            return;
        }
        synchronized (this) {
            this.recorder = r;
            this.path = file.getPath();
            this.callback = callback;
            this.startMillis = System.currentTimeMillis();
        }
        if (listener != null) {
            listener.onRecordStart();
        }
    }

    public void stop() {
        MediaRecorder r;
        String p;
        RecordCallback cb;
        com.d.a l;
        int duration;
        synchronized (this) {
            if (recorder == null) {
                return;
            }
            r = recorder;
            p = path;
            cb = callback;
            l = listener;
            duration = (int) (System.currentTimeMillis() - startMillis);
            recorder = null;
            callback = null;
        }
        try {
            r.stop();
        } catch (RuntimeException e) {
            // Nothing was recorded (stopped right after start).
        }
        r.release();
        if (l != null) {
            l.onRecordEnd();
        }
        cb.onRecordComplete(p, duration, false);
    }

    /** Drops a recording going on without telling anyone. */
    public void release() {
        MediaRecorder r;
        synchronized (this) {
            r = recorder;
            recorder = null;
            callback = null;
            listener = null;
        }
        if (r != null) {
            try {
                r.stop();
            } catch (RuntimeException e) {
            }
            r.release();
        }
    }
}
