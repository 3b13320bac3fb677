package cn.talnerex.phonewo.custom_view;

/**
 * Told by PressRecorderView when the recording time is used up, so the input box ends the
 * recording.
 */
public interface OnInputStartListener {
    void onInputStart();
}
