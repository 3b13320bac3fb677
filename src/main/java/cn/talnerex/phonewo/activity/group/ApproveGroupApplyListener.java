/*
 * Dialog item handler for one join applicant. Choosing the first item shows a progress dialog and
 * sends handleJoinRequest for that applicant with flag value 1, where the agree button path passes
 * 0.
 */
package cn.talnerex.phonewo.activity.group;

import android.content.DialogInterface;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.model.GroupMember;
import cn.talnerex.phonewo.service.ServiceClient;

import java.util.ArrayList;
import java.util.List;

class ApproveGroupApplyListener implements DialogInterface.OnClickListener {

	final GroupApplyListUI activity;
	final GroupMember member;
	
	ApproveGroupApplyListener(GroupApplyListUI activity, GroupMember member) {
		this.activity = activity;
		this.member = member;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the index of the chosen item; index 1 and any other value close the dialog
		// without sending a request.
		switch (which) {
		case 0:
			activity.showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.chu_li_sheng_qing_zhong);
			List<Integer> members = new ArrayList<Integer>();
			members.add(member.getUserId());
			ServiceClient.getInstance().handleJoinRequest(member.getGroupId(), members, (byte) 1);
			break;
		case 1:
			break;
		
		}
	}

}
