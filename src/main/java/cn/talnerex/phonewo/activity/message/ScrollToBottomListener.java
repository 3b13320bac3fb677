/*
 * Scrolls the message list toward its end whenever the input box is shown, so the newest messages
 * stay visible above it.
 */
package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.custom_view.input_box.InputBoxCallback;

class ScrollToBottomListener implements InputBoxCallback {

    final SingleMessageDetailBaseAct activity;

    ScrollToBottomListener(SingleMessageDetailBaseAct act) {
        activity = act;
    }

    @Override
    public void onInputHide() {

    }

    @Override
    public void onInputShow() {
        // Nothing happens before the list and adapter exist.
        if (activity.messageList != null && activity.adapter != null) {
            int count = activity.adapter.getCount();
            activity.messageList.smoothScrollToPosition(count);
        }
    }
}
