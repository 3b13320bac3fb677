/*
 * Handles a tap on an application row's agree button: it records an analytics event, shows a
 * blocking progress dialog on the adapter's activity, and asks ServiceClient to process that one
 * applicant's join request with flag value 0.
 */
package cn.talnerex.phonewo.activity.group;

import android.view.View;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.model.GroupMember;
import cn.talnerex.phonewo.service.ServiceClient;

import java.util.ArrayList;
import java.util.List;

class AgreeApplyClickListener implements View.OnClickListener {

	final GroupApplyListAdapter adapter;
	final GroupMember member;
	
	AgreeApplyClickListener(GroupApplyListAdapter adapter, GroupMember member) {
		this.adapter = adapter;
		this.member = member;
	}

	@Override
	public void onClick(View v) {
		PNApplication.recordEvent("8", "【同意】次数");
		adapter.activity.showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.chu_li_sheng_qing_zhong);
		int groupId = member.getGroupId();
		// handleJoinRequest takes a list of user ids, so the single applicant is wrapped in a
		// one-element list.
		List<Integer> members = new ArrayList<Integer>();
		members.add(member.getUserId());
		ServiceClient.getInstance().handleJoinRequest(groupId, members, (byte) 0);
	}

}
