/*
 * Handles the options dialog on the friend-detail screen. Item 0 opens RemarkEditAct for this user
 * with code 1 and empty text. Item 1 shows a progress dialog and asks ServiceClient for the user
 * detail. Any other index does nothing.
 */
package cn.talnerex.phonewo.activity.friends;

import android.content.DialogInterface;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ServiceClient;

class FriendDetailDialogClickListener implements DialogInterface.OnClickListener {

	final FriendDetailAct owner;

	FriendDetailDialogClickListener(FriendDetailAct act) {
		owner = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case 0:
				RemarkEditAct.start(owner, 1, owner.userId, "");
				break;
			case 1:
				owner.showLoadingDialog(PromptDialog.iconProgress, StringRes2.shan_chu_zhong);
				ServiceClient.getInstance().fetchUserDetail(owner.userId);
				break;
		}
	}

}
