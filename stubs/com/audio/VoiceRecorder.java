// Stands in for the vendor's audio pack: the voice recorder, and the microphone it records from,
// which hears silence. A recording goes to dir + name as an AMR-NB file: its header when it starts,
// then one silent 20 ms frame for every 20 ms on the device's clock when it stops. The listener is
// told when it starts, and when it stops the listener is told and the callback gets the file, its
// length in milliseconds and false (the file is kept).
package com.audio;

import android.os.SystemClock;

import cn.talnerex.phonewo.service.record.RecordCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class VoiceRecorder {

    private static final byte[] AMR_HEADER = { '#', '!', 'A', 'M', 'R', '\n' };
    /** An AMR-NB frame of type 15 (no data, good quality): one byte, nothing heard. */
    private static final byte SILENT_FRAME = 0x7C;

    private com.d.a listener;
    private String path;
    private RecordCallback callback;
    private long startMillis;

    public synchronized void setRecordListener(com.d.a listener, long key) {
        this.listener = listener;
    }

    public synchronized boolean isRecording() {
        return path != null;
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
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(AMR_HEADER);
        } catch (IOException e) {
            callback.onRecordComplete(file.getPath(), 0, false);
            return;
        }
        synchronized (this) {
            this.path = file.getPath();
            this.callback = callback;
            this.startMillis = SystemClock.elapsedRealtime();
        }
        if (listener != null) {
            listener.onRecordStart();
        }
    }

    public void stop() {
        String p;
        RecordCallback cb;
        com.d.a l;
        int duration;
        synchronized (this) {
            if (path == null) {
                return;
            }
            p = path;
            cb = callback;
            l = listener;
            duration = (int) (SystemClock.elapsedRealtime() - startMillis);
            path = null;
            callback = null;
        }
        byte[] frames = new byte[duration / 20];
        Arrays.fill(frames, SILENT_FRAME);
        try (FileOutputStream out = new FileOutputStream(p, true)) {
            out.write(frames);
        } catch (IOException e) {
            // The clip keeps what was written.
        }
        if (l != null) {
            l.onRecordEnd();
        }
        cb.onRecordComplete(p, duration, false);
    }

    /** Drops a recording going on without telling anyone. */
    public void release() {
        synchronized (this) {
            path = null;
            callback = null;
            listener = null;
        }
    }
}
