/*
 * Opens the chat download grid for the owning screen's userId, so both screens edit the same
 * scope.
 */
package cn.talnerex.phonewo.activity.other.bg_select;

import android.view.View;

class ChatDownloadClickListener implements View.OnClickListener {
    final ChatBgSelectAct activity;

    ChatDownloadClickListener(ChatBgSelectAct act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        ChatBgDownAct.start(activity.getActivityContext(), activity.userId);
    }
}
