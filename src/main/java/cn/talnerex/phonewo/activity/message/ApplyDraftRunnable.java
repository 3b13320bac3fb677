/*
 * UI-thread last step of LoadChatStateTask: applies the resolved send type to the input box and
 * restores the saved draft into its text field.
 */
package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.custom_view.input_box.MessageInputBox;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.utils.PinyinUtils;

class ApplyDraftRunnable implements Runnable {

    private final LoadChatStateTask task;
    private final MessageInputBox inputBox;
    /**
     * True when the conversation's short message type resolved to 101.
     */
    private final boolean sendType;
    private final ResultHolder draft;
    private final SingleMessageDetailBaseAct activity;

    ApplyDraftRunnable(LoadChatStateTask task, MessageInputBox input, boolean sendType, ResultHolder e, SingleMessageDetailBaseAct act) {
        this.task = task;
        inputBox = input;
        this.sendType = sendType;
        draft = e;
        activity = act;
    }

    @Override
    public void run() {
        inputBox.setSendType(sendType);
        // A blank draft leaves the field as it is; otherwise the text is set with emoji spans and
        // the cursor goes to the draft string's length, e.g. a 5-character draft puts the
        // selection at 5.
        if (!PinyinUtils.isBlank(draft.text)) {
            activity.messageInputBox.getViewHolder().editText.setText(PinyinUtils.toEmojiSpannable(draft.text, false));
            activity.messageInputBox.getViewHolder().editText.setSelection(draft.text.length());
        }
    }
}
