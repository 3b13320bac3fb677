/*
 * Keeps the adapter's selection in step with one row's checkbox: checking stores the member under
 * its user id, and unchecking removes that id.
 */
package cn.talnerex.phonewo.adapter;

import android.widget.CompoundButton;

import cn.talnerex.phonewo.model.GroupMember;

class GroupMemberCheckListener implements CompoundButton.OnCheckedChangeListener{
	private GroupMemberAdapter2 adapter;
	private GroupMember member;
	GroupMemberCheckListener(GroupMemberAdapter2 adapter, GroupMember member){
		this.adapter = adapter;
		this.member = member;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			adapter.selectedItems.put(member.getUserId(), member);
		}else{
			// Removing an id that is not present does nothing.
			adapter.selectedItems.remove(member.getUserId());
		}
	}
}
