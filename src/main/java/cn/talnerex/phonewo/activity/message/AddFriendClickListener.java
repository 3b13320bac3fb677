/*
 * On click, shows a progress dialog, sends the chat partner's id and name to the service, hides
 * the add-friend bar, then hands the config save to a worker through AddFriendSyncRunnable.
 */
package cn.talnerex.phonewo.activity.message;

import android.view.View;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.ThreadManager;

class AddFriendClickListener implements View.OnClickListener {

    final SingleMessageDetailAct activity;

    AddFriendClickListener(SingleMessageDetailAct act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.showLoadingDialog(PromptDialog.iconProgress, StringRes2.tian_jia_zhong);
        ServiceClient.getInstance().updateUserName(activity.chatUser.getUserId(), activity.chatUser.getName());
        activity.addFriendLayout.setVisibility(View.GONE);
        // The runnable keeps this listener so its callback can reach the activity's userConfig and
        // userId.
        ThreadManager.getInstance().submit(new AddFriendSyncRunnable(this));
    }

}
