/*
 * Handles the add-friend click on OtherSpaceAct. It ignores the click in some states and reloads
 * data when intimacy is below 3 and fromType is 0. Otherwise it shows a loading dialog and sends
 * the user's name through ServiceClient.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.view.View;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.service.ServiceClient;

class OtherSpaceAddFriendClickListener extends ExtendOnClickListener {

    @Override
    public void onClick(boolean visDelay, boolean hasNetwork, boolean netConnected, View v) {
        // Because && binds tighter than ||, this returns when friendsState is 0, or when visDelay
        // or hasNetwork is false; a null userConfig alone does not stop the click.
        if (activity.userConfig != null && 0 == activity.userConfig.getFriendsState() ||
                !visDelay || !hasNetwork) {
            return;
        }
        if (activity.userConfig != null && activity.userConfig.getIntimacy() < 3 && activity.fromType == 0) {
            activity.loadData();
            return;
        } else {
            activity.showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.tian_jia_zhong);
            // A null userDetail sends an empty name.
            ServiceClient.getInstance().updateUserName(activity.userId, activity.userDetail != null ? activity.userDetail.getName() : "");
            return;
        }
    }

    OtherSpaceAddFriendClickListener(OtherSpaceAct act) {
        activity = act;
    }

    final OtherSpaceAct activity;
}
