/*
 * A single button toggles friendship on the detail screen, choosing the action from userConfig's
 * friends state.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.service.ServiceClient;

/**
 * @description: 添加好友或删除好友监听
 */
class FriendActionClickListener extends ExtendOnClickListener {
    final MyUserDeatilAct activity;

    FriendActionClickListener(MyUserDeatilAct mainAct) {
        activity = mainAct;
    }

    @Override
    public void onClick(boolean validated, boolean networkAvailable, boolean isProgressing, View v) {
        // Clicks that fail validation or arrive with no network are ignored; isProgressing is not
        // consulted.
        if (validated && networkAvailable) {
            // State 0 leads to the delete path, which asks for confirmation first. Any other value
            // takes the add path, which shows a progress dialog and calls updateUserName with the
            // user's id and name.
            if (activity.userConfig.getFriendsState() == 0) {
                PNApplication.recordEvent("11","删除好友点击");
                activity.showDeleteFriendDialog();
            } else {
                PNApplication.recordEvent("11","添加好友点击");
                activity.getBaseAct().showLoadingDialog(PromptDialog.iconProgress, StringRes2.tian_jia_zhong);
                ServiceClient.getInstance().updateUserName(activity.userDetail.getUserId(), activity.userDetail.getName());
            }
        }
    }
}
