/*
 * On click, shows a progress dialog and then asks ServiceClient to update the user name for
 * owner.userId, using the name held in owner.userDetail.
 */
package cn.talnerex.phonewo.activity.friends;

import android.view.View;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ServiceClient;

class FriendDetailAddClickListener implements View.OnClickListener {

	final FriendDetailAct owner;

	FriendDetailAddClickListener(FriendDetailAct act) {
		owner = act;
	}

	@Override
	public void onClick(View v) {
		owner.showLoadingDialog(PromptDialog.iconProgress, StringRes2.tian_jia_zhong);
		ServiceClient.getInstance().updateUserName(owner.userId, owner.userDetail.getName());
	}

}
