package cn.talnerex.phonewo.service.record;

/**
 * Events of one voice recording: the recording ended (path, length in ms, whether it was thrown
 * away), then its upload succeeded (with the server's reply) or failed.
 */
public interface RecordCallback {

    void onRecordComplete(String path, int duration, boolean trashed);

    void onRecordSuccess(String path, int duration, String msg);

    void onRecordFailure(String path, int duration);
}
