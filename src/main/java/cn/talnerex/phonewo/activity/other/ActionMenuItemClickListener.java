/*
 * Maps a tapped row of the user-detail action menu to an action code and runs it. The actions are
 * editing the remark, confirming friend removal or blacklisting, and opening a report. For a
 * blacklisted user, any row other than 1 instead sends blockUser and shows a progress dialog. The
 * menu is hidden afterwards whichever row was tapped.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;
import android.widget.AdapterView;

import cn.talnerex.phonewo.activity.friends.RemarkEditAct;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.StringRes2;

class ActionMenuItemClickListener implements AdapterView.OnItemClickListener {

    final UserDetailAct act;
    final boolean show;

    ActionMenuItemClickListener(UserDetailAct act, boolean show) {
        this.act = act;
        this.show = show;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        int code;
        // When the user is blacklisted, row 1 maps to the report action (3). Every other row sends
        // blockUser and uses -1, so the switch below does nothing.
        if (act.isBlacklisted) {
            if (position == 1) {
                code = 3;
            } else {
                code = -1;
                ServiceClient.getInstance().blockUser(act.userId);
                act.getBaseAct().showLoadingDialog(PromptDialog.iconProgress, StringRes2.que_xiao_zhong);
            }
        } else {
            if (show) {
                // With show set, the codes are shifted by 3: position 0 becomes 3 (report), and
                // position 1 becomes 4, which the switch ignores.
                code = position + 3;
            } else {
                code = position;
            }
        }

        switch (code) {
            case 0:
                RemarkEditAct.start(act, 1, act.userId, "");
                break;

            case 1:
                act.showDeleteFriendDialog();
                break;

            case 2:
                act.showBlacklistDialog();
                break;

            case 3:
                ReportAct.startReport(act.getActivity(), act.userId);
                break;

        }

        // This runs for every position, including codes the switch does not match.
        act.hideMenu();
    }
}
