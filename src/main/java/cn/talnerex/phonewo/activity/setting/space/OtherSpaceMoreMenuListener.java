/*
 * Handles the more-menu choices on OtherSpaceAct: item 0 opens the report screen, item 1 acts on
 * the relationship, and any other position does nothing.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.content.DialogInterface;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.other.ReportAct;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ServiceClient;

class OtherSpaceMoreMenuListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                ReportAct.startReport(activity.getActivity(), activity.userId);
                break;
            case 1:
                // Checked first, so a blacklisted user takes this path whatever the friend state;
                // it calls blockUser and shows StringRes2.que_xiao_zhong.
                if (activity.inBlacklist) {
                    ServiceClient.getInstance().blockUser(activity.userId);
                    activity.showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.que_xiao_zhong);
                } else if (activity.userConfig != null && activity.userConfig.getFriendsState() == 0) {
                    activity.findViews();
                } else if (activity.userConfig != null && activity.userConfig.getIntimacy() < 3) {
                    activity.loadData();
                } else {
                    activity.showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.tian_jia_zhong);
                    // A null userDetail sends an empty name.
                    ServiceClient.getInstance().updateUserName(activity.userId, activity.userDetail != null ? activity.userDetail.getName() : "");
                }
                break;
        }
    }

    OtherSpaceMoreMenuListener(OtherSpaceAct act) {
        activity = act;
    }

    final OtherSpaceAct activity;
}
