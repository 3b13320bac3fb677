/*
 * Keeps GroupMemberAdapter's selection map in step with one member's checkbox: checking adds the
 * member under its user id, and unchecking removes that id.
 */
package cn.talnerex.phonewo.adapter;

import android.widget.CompoundButton;

import cn.talnerex.phonewo.model.GroupMember;
import cn.talnerex.phonewo.service.LoginUserManager;

class MemberCheckListener implements CompoundButton.OnCheckedChangeListener  {

    final GroupMember member;
    final GroupMemberAdapter adapter;

    MemberCheckListener(GroupMemberAdapter ad, GroupMember member) {
        this.adapter = ad;
        this.member = member;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The logged-in user is never added, even when the box is checked, so the selection
            // count never includes them.
            if (member.getUserId() != LoginUserManager.getInstance().getCurrentUser().getUserId())
                adapter.selectedMembers.put(member.getUserId(), member);
        } else {
            adapter.selectedMembers.remove(member.getUserId());
        }
    }
}
