/*
 * Text watcher for the content field. It refreshes the send button on each change and cuts the
 * text to 135 characters.
 */
package cn.talnerex.phonewo.activity.find;

import android.text.Editable;
import android.text.TextWatcher;

class LengthLimitWatcher implements TextWatcher {
    final PublishPrivateTalkAct activity;

    LengthLimitWatcher(PublishPrivateTalkAct activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.updateSendButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        // Input beyond 135 characters is cut back to 135. Calling setText fires this watcher
        // again, but the text is then exactly 135, so the loop stops. The cursor moves to the end.
        if (content.length() > 135) {
            content = content.substring(0, 135);
            activity.contentEdit.setText(content);
            activity.contentEdit.setSelection(content.length());
        }
    }
}
