/*
 * Handles taps on the detail screen's menu list. It maps the tapped row to an action and always
 * hides the menu afterwards.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;
import android.widget.AdapterView;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.friends.RemarkEditAct;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ServiceClient;

class UserItemClickListener implements AdapterView.OnItemClickListener {
    final MyUserDeatilAct activity;
    final boolean flag;

    UserItemClickListener(MyUserDeatilAct mainAct, boolean z) {
        activity = mainAct;
        flag = z;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int newPosition;
        // When the user is blacklisted, row 1 becomes 2, which matches no case. Any other row
        // calls blockUser and shows a progress dialog, leaving the position at -1.
        if (activity.isBlacklisted) {
            newPosition = -1;
            if (position == 1) {
                newPosition = position + 1;
            } else {
                ServiceClient.getInstance().blockUser(activity.userId);
                activity.getBaseAct().showLoadingDialog(PromptDialog.iconProgress, StringRes2.que_xiao_zhong);
            }
        } else {
            // flag shifts rows by one, so with flag set, row 0 opens the report screen instead of
            // the remark editor.
            newPosition = flag ? position + 1 : position;
        }

        switch (newPosition) {
            case 0:
                RemarkEditAct.start(activity, 1, activity.userId, "");
                break;
            case 1:
                ReportAct.startReport(activity.getActivity(), activity.userId);
                break;
        }
        activity.hideMenu();
    }
}
