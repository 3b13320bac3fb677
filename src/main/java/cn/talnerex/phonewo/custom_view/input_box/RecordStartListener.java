/*
 * When input starts, sets the box's pending flag, which VoiceTouchListener and onRecordSuccess
 * both check, then calls onRecordFinished(false).
 */
package cn.talnerex.phonewo.custom_view.input_box;

import cn.talnerex.phonewo.custom_view.OnInputStartListener;

class RecordStartListener implements OnInputStartListener {
    final MessageInputBox box;

    RecordStartListener(MessageInputBox messageInputBox) {
        this.box = messageInputBox;
    }

    @Override
    public void onInputStart() {
        box.pending = true;
        box.onRecordFinished(false);
    }
}
