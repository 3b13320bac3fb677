/*
 * Handles the friend options dialog for the friend whose sysId it holds.
 */
package cn.talnerex.phonewo.activity.friends;

import android.content.DialogInterface;

import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.StringRes2;

class DeleteFriendListener implements DialogInterface.OnClickListener {
    final FriendAct activity;
    final int sysId;

    DeleteFriendListener(FriendAct act, int i) {
        this.activity = act;
        this.sysId = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only index 0 acts: it calls fetchUserDetail with the stored sysId and shows a progress
        // prompt; any other index does nothing.
        switch (which)
        {
            case 0:
                ServiceClient.getInstance().fetchUserDetail(this.sysId);
                activity.getBaseAct().showLoadingDialog(PromptDialog.iconProgress, StringRes2.shan_chu_zhong);
                break;
        }
    }
}
